/*
 * Holds arrays of attribute resource IDs in the shape of styleable groups, for reading custom view
 * attributes into a TypedArray.
 */
package molo.molo;

public final class ResourceIdGroups {
	
/**
 * An attribute's position in the array is the index used to read it from a TypedArray obtained
 * with that array. Here index 0 is flipDuration, 1 is proportion_h_w and 2 is sensitivity, so
 * reordering the entries shifts every index.
 */
public static final int[] styleableGroup1 = { R.attr.flipDuration,  R.attr.proportion_h_w,  R.attr.sensitivity };
public static final int[] styleableGroup2 = { R.attr.pinWidth };
public static final int[] styleableGroup3 = { R.attr.adSize,  R.attr.adSizes,  R.attr.adUnitId };
/**
 * The largest group, with sixteen attributes; its indices run from 0 for borderColor to 15 for
 * touchDot.
 */
public static final int[] styleableGroup4 = { R.attr.borderColor,  R.attr.borderCornerRadius,  R.attr.borderEnable,  R.attr.borderWidth,  R.attr.circleColor,  R.attr.imageBackground,  R.attr.imageSrc,  R.attr.innerCircleRadius,  R.attr.lineColor,  R.attr.lineSpace,  R.attr.lineWidth,  R.attr.linesColor,  R.attr.radiusProportion,  R.attr.shapeType,  R.attr.showHintText,  R.attr.touchDot };
public static final int[] styleableGroup5 = { R.attr.brightnessMinimum,  R.attr.cropNoneKey,  R.attr.cropSquareKey,  R.attr.cropThreeTwoKey,  R.attr.cropThreeFourKey,  R.attr.cropSixteenNineKey,  R.attr.cropBarColor,  R.attr.cropFrameColor,  R.attr.cropLineColor,  R.attr.cropCanvasColor,  R.attr.cropImageColor,  R.attr.disabledTouchColor,  R.attr.imageMinimum,  R.attr.zoomMinimum };
public static final int[] styleableGroup6 = { R.attr.freeBlocks,  R.attr.orientation };
public static final int[] styleableGroup7 = { R.attr.squareRatio,  R.attr.squareView };
public static final int[] styleableGroup8 = { R.attr.cpb_colorIndicatorBackground,  R.attr.cpb_cornerRadius,  R.attr.cpb_iconComplete,  R.attr.cpb_iconError };
public static final int[] styleableGroup9 = { R.attr.cpv_animDuration,  R.attr.cpv_animSwoopDuration,  R.attr.cpv_animSyncDuration,  R.attr.cpv_barColor,  R.attr.cpv_barWidth,  R.attr.cpv_rimColor,  R.attr.cpv_rimWidth,  R.attr.cpv_seekModeEnabled,  R.attr.cpv_spinSpeed,  R.attr.cpv_thickness,  R.attr.cpv_timerSeed };

}
