/*
 * Declares an empty class named Values with no members.
 */
package com.zendelia.visx.sdk.adview.tracker

class Values
