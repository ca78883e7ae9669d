@file:JvmName("BottomSheetCornerShapeKt")

package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Shape for bottom sheets: rounded top corners, square bottom corners.
val bottomSheetCornerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
