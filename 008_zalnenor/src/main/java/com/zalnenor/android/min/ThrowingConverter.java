/*
 * Converts one value into another where the step may fail with parsing, URI, XML or proto-mapping
 * errors that callers must handle.
 */
package com.zalnenor.android.min;

import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ThrowingConverter<T, R> {
    R convert(T source) throws ProtoMappingException, IOException, URISyntaxException, ParserConfigurationException, SAXException;
}
