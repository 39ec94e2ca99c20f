/*
 * Holds three pairs of lists, each a name list with an integer list.
 */
package com.eltelix.logomaker.gaminglogomaker.utility

data class MetaDataResponse(
    val bgName: List<String>,
    val bgLength: List<Int>,
    val tempName: List<String>,
    val tempLength: List<Int>,
    val logoName: List<String>,
    val logoLength: List<Int>
)
