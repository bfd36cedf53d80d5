/*
 * Date pattern strings, each named after the layout it produces.
 */
package com.ixvoza.missiongreen.util

enum class OutputDateFormats(val format: String) {
    DD_POINT_LLLL_FORMAT("dd. LLLL"),
    DD_POINT_LLLL_YYYY_FORMAT("dd.LLLL yyyy"),
    DD_POINT_MM_POINT_YY_FORMAT("dd.MM.yy"),
    DD_POINT_FORMAT("dd.");
}
