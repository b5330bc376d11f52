/*
 * Declares an empty class whose only constructor takes no arguments.
 */
package com.zendelia.visx.sdk.logger

class Values
