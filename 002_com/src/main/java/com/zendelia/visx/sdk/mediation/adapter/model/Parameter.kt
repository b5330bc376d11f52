/*
 * Empty class with no members or constructor parameters.
 */
package com.zendelia.visx.sdk.mediation.adapter.model

class Parameter
