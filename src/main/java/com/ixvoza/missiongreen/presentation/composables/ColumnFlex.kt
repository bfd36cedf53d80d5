package com.ixvoza.missiongreen.presentation.composables

/**
 * Enum to specify how to proportion a Column when there's
 * space left available
 *
 * * [WrapContent]: don't use the available space to proportion the Column
 * * [FillSpace]: use the available space to proportion the Column
 */
enum class ColumnFlex {
    /**
     * FillSpace takes a share of the leftover space, while WrapContent keeps its natural size.
     */
    WrapContent, FillSpace
}
