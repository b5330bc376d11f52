/*
 * Holds a LazyValue whose supplier configures a namespace-aware DOM parser factory, turning off
 * external general and parameter entities where the parser supports those features. The supplier
 * returns a converter from an InputStream to a Document.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class DocumentParserProvider {

    @NonNull
    public final LazyValue<ThrowingConverter<InputStream, Document>> documentParser = new LazyValue<>(() -> {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        // keep external entities from being resolved while parsing
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support these features
        }
        // Each conversion creates a new DocumentBuilder from the shared factory; configuration and
        // parse exceptions go straight to the caller through the throwing converter.
        return is -> dbf.newDocumentBuilder().parse(is);
    });
}
