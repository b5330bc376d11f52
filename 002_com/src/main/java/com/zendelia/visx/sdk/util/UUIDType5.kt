/*
 * Shared constants only: the UTF-8 charset, a fixed namespace UUID, and a pattern for 8-4-4-4-12
 * hex UUID text, optionally wrapped in braces.
 */
package com.zendelia.visx.sdk.util

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.regex.Pattern

internal object UUIDType5 {
    val charset: Charset = StandardCharsets.UTF_8
    val uuidPattern: Pattern = Pattern.compile("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$")
    val namespace: UUID = UUID.fromString("fc78ff86-5260-4ffa-9f29-4f3ce784d5bb")
}
