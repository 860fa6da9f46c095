/*
 * Draws an interactive trigonometry picture on a drawing surface and reports the current angle's
 * values to a listener as coloured HTML. Modes 1 and 2 show a unit circle with a draggable radius
 * and the sin, cos, tg, ctg, sec and cosec segments. Mode 3 plots the same functions across the
 * inner width, with a marker at the angle. Touch handling and setters only change fields and raise
 * dirty flags. updateState turns those flags into work in a fixed order: sizes, then the cached
 * background bitmap, then the derived angle values. drawFrame copies that background and draws the
 * moving parts over it.
 */
package processing.test.trigonometrycircleandroid.ui.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import processing.test.trigonometrycircleandroid.R;

/**
 * All state lives in fields shared by the touch handler, the update pass and the draw pass. Touch
 * and the setters write currentAngleRadians and the option flags. updateAngleValues derives
 * snapped angles, coordinates and texts from them. drawFrame reads those derived fields and the
 * paints. Positions are measured from the centre of the padded content area, and screen y grows
 * downward, which is why many y values are negated.
 */
public class CircleView extends DrawSurfaceView {
    /**
     * Background layer, rebuilt by drawStaticBackground whenever the layout or label flag is
     * raised. It covers the whole surface, padding included, and is copied onto each frame before
     * anything else, so all dynamic drawing sits on top of it.
     */
    private Canvas offscreenCanvas;
    private Bitmap offscreenBitmap;
    // Layout flags: recompute sizes, redraw background, recompute angle values
    private boolean needsLayout;
    private boolean needsLabels;
    private boolean needsPaths;
    /**
     * True while a single-finger press that began inside the centre button is held. It gives the
     * button its pressed colour and stops the angle from being dragged until the finger lifts.
     */
    private boolean pressed;
    private boolean showSin;
    private boolean showCos;
    private boolean showTg;
    private boolean showCtg;
    private boolean showSec;
    private boolean showCosec;
    private boolean showArcLength;
    private boolean showMoreDigits;
    private boolean showMinSec;
    private boolean integerDegrees;
    /**
     * Full surface size, read from getWidth and getHeight. The inner sizes below subtract the
     * padding supplied through setContentPadding.
     */
    private int contentWidth;
    private int contentHeight;
    private int paddingTop;
    private int paddingLeft;
    private int paddingBottom;
    private int paddingRight;
    private int contentWidthInner;
    private int contentHeightInner;
    private int centerX;
    private int centerY;
    // Half of the smaller inner side
    private int halfShortSide;
    /**
     * Horizontal scale for mode 3: one inner width spans a full turn. With a 1080 px inner width,
     * each pixel is 2π/1080 ≈ 0.005818 rad.
     */
    private float radiansPerPixel;
    /**
     * Circle radius in pixels, 0.76 of halfShortSide. It is separate from radiusScale, which only
     * scales the displayed numbers.
     */
    private float radius;
    private float innerRadius;
    private float outerRadius;
    private float tickWidth;
    private float strokeWidthSmall;
    private float strokeWidthMedium;
    private float strokeWidthHalf;
    private float strokeWidthTiny;
    private float strokeWidthLarge;
    private float strokeWidthThin;
    private float labelOffset;
    /**
     * Half the circle radius. In mode 3 it is the pixel height of one function unit, so the guide
     * lines at ±halfRadius and ±2·halfRadius carry the labels ±1 and ±2.
     */
    private float halfRadius;
    private int textSizeQuadrant;
    private int textSizeLarge;
    private int textSizeMedium;
    private int textSizeSmall;
    private int textSizeDigits;
    private int arcLabelOffset;
    private float axisLength;
    private float tangentLineLength;
    private float fifthRadius;
    private float quarterArcSize;
    private float markSize;
    private float pointRingRadius;
    private float markRadius;
    private float centerDotRadius;
    private float bracketHeight;
    private float axisNameY;
    private float axisNameX;
    private float tgLabelMinY;
    private float labelPad;
    private float centerCircleRadius;
    private float cosLabelLimit;
    private float sinLabelLimit;
    private float tangentLabelX;
    private float outerLabelRadius;
    private float valueLabelLimit;
    private float ctgLabelLimit;
    /**
     * Size of each angle bitmap on the circle. The width is radius/10 after radius is truncated to
     * int, and the height is width/3·4 in integer steps; radius 410.4 gives 41 × 52.
     */
    private int labelImageWidth;
    private int labelImageHeight;
    /**
     * Bounds of the digit 0 in a given paint. The negated top is the glyph height above the
     * baseline, which is used below to centre text vertically.
     */
    private Rect quadrantTextBounds;
    private int quadrantTextOffset;
    private Rect smallTextBounds;
    private int smallTextHeight;
    /**
     * Baseline offsets for the two-line sec and cosec captions in mode 1, in multiples of the
     * small text height h. One side of the radius uses -3h and -h, the other uses 2h and 4h.
     */
    private int labelLineTop;
    private int labelLineUpper;
    private int labelLineLower;
    private int labelLineBottom;
    private Rect axisNameBounds;
    private int axisNameHeight;
    private int axisNameHalfHeight;
    /**
     * Half and full height of a large digit. Adding them to a y coordinate centres text on that y
     * or drops the text below a line.
     */
    private int textBaselineHalf;
    private int textBaselineFull;
    Rect labelBounds;
    // Angle of the draggable arrow
    private float currentAngleRadians;
    // Angle in degrees before snapping
    private float angleDegrees;
    // Angle after rounding and snapping
    private float snappedDegrees;
    /**
     * The angle that is drawn and used for every derived value. It equals currentAngleRadians
     * unless integer rounding or snapping replaced it, in which case it is the rounded value or an
     * entry of BASIC_ANGLE_RADIANS.
     */
    private float drawAngleRadians;
    private float halfAngleRadians;
    private float halfDegrees;
    private float cosHalfAngle;
    private float sinHalfAngle;
    private float sinValue;
    private float cosValue;
    private float tanValue;
    private float cotValue;
    private float secValue;
    private float cosecValue;
    private float triangleArea;
    /**
     * Arrow tip relative to the centre, in pixels. endpointY is the negated sine because screen y
     * grows downward. Mode 3 reuses these fields with halfRadius as the unit.
     */
    private float endpointX;
    private float endpointY;
    /**
     * Pixel position of the tangent point on the vertical tangent line (tg) and on the horizontal
     * one (ctg). These become infinite where tg or ctg is undefined.
     */
    private float tgEndpointY;
    private float cotEndpointX;
    /**
     * Point 8% beyond the arrow tip, where the sec and cosec captions are anchored.
     */
    private float pointOffsetX;
    private float pointOffsetY;
    private float arcNameX;
    private float arcNameY;
    /**
     * Signed cosec and sec scaled to pixels. Mode 1 uses them as bracket lengths along the radius;
     * mode 2 uses them as the points where the tangent line meets the y and x axes.
     */
    private float cosecSegment;
    private float secSegment;
    private float degreesValue;
    private int degreesPart;
    private float degreesFraction;
    private float minutesRaw;
    private float minutesFloor;
    private float minutesFraction;
    private float secondsRaw;
    private String arcNameText;
    private String angleRadianText;
    private String angleDegreeLabel;
    /**
     * Display texts rebuilt by updateAngleValues. Magnitudes are rounded to two decimals and the
     * sign is kept separately, so labels can colour or omit it. Values beyond ±1E06 become the
     * word ind.
     */
    private String sinAbsText;
    private String cosAbsText;
    private String tgText;
    private String cotText;
    private String secText;
    private String cosecText;
    private String sinSign;
    private String cosSign;
    private String tgSign;
    private String cotSign;
    private String secSign;
    private String cosecSign;
    private String areaText;
    /**
     * Texts with each value multiplied by radiusScale, and the area by its square. They are filled
     * only while radiusScale differs from 1, which is also the only case in which drawFrame reads
     * them.
     */
    private String scaledSinText;
    private String scaledCosText;
    private String scaledTgText;
    private String scaledCotText;
    private String scaledSecText;
    private String scaledCosecText;
    private String scaledAreaText;
    /**
     * Unrounded texts of the scaled values, filled only while showMoreDigits is set.
     */
    private String preciseSinText;
    private String preciseCosText;
    private String preciseTgText;
    private String preciseCotText;
    private String preciseSecText;
    private String preciseCosecText;
    private String preciseAreaText;
    private String preciseDegreeLabel;
    private String arcLengthText;
    private String roundedArcLengthText;
    /**
     * Twelve images loaded by loadBitmaps, indexed in step with LABEL_DEGREES and LABEL_RADIANS.
     */
    private Bitmap[] angleBitmaps;
    private BitmapFactory.Options bitmapOptions;
    private int circleBgColor;
    private int normalTextColor;
    private int hypotenuseColor;
    private int sinColor;
    private int cosColor;
    private int tgColor;
    private int ctgColor;
    private int secColor;
    private int cosecColor;
    private int alphaColor;
    private int triangleSquareColor;
    private int pointTargetColor;
    private int centerPointColor;
    private int centerButtonPressedColor;
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Paint degreeLabelPaint;
    private Paint rightTextPaint;
    private Paint quadrantTextPaint;
    private Paint centerButtonPaint;
    private Paint centerButtonStrokePaint;
    private Paint centerButtonPressedPaint;
    private Paint sinAxisPaint;
    private Paint cosAxisPaint;
    private Paint tgAxisPaint;
    private Paint ctgAxisPaint;
    private Paint sinAxisLabelPaint;
    private Paint cosAxisLabelPaint;
    private Paint ctgAxisLabelPaint;
    private Paint tgAxisLabelPaint;
    private Paint sinNamePaint;
    private Paint cosNamePaint;
    private Paint tgNamePaint;
    private Paint ctgNamePaint;
    private Paint cosecLinePaint;
    private Paint sinDimAxisPaint;
    private Paint cosecPointPaint;
    private Paint secLinePaint;
    private Paint cosDimAxisPaint;
    private Paint secPointPaint;
    private Paint guidePaint;
    private Paint triangleFillPaint;
    private Paint sinLinePaint;
    private Paint sinDimLinePaint;
    private Paint sinPointPaint;
    private Paint sinValuePaint;
    private Paint cosLinePaint;
    private Paint cosDimLinePaint;
    private Paint cosPointPaint;
    private Paint cosValuePaint;
    private Paint tgLinePaint;
    private Paint tgDimLinePaint;
    private Paint tgPointPaint;
    private Paint tgValuePaint;
    private Paint tgCenteredValuePaint;
    private Paint ctgLinePaint;
    private Paint ctgDimLinePaint;
    private Paint ctgPointPaint;
    private Paint ctgValuePaint;
    private Paint secValuePaint;
    private Paint cosecValuePaint;
    private Paint arcPaint;
    private Paint arcLabelPaint;
    private Paint angleLabelPaint;
    private Paint pointFillPaint;
    private Paint pointStrokePaint;
    private Paint centerDotPaint;
    private Paint angleMarkPaint;
    private Paint radiusPaint;
    private Paint secTextPaint;
    private Paint cosecTextPaint;
    /**
     * Opening font tags that carry each function colour as a decimal int. Every HTML string in the
     * class is assembled from these and the two closing strings.
     */
    private String sinFontOpen;
    private String cosFontOpen;
    private String tgFontOpen;
    private String ctgFontOpen;
    private String secFontOpen;
    private String cosecFontOpen;
    private String triangleFontOpen;
    private String alphaFontOpen;
    private String fontCloseBr;
    private String fontClose;
    /**
     * Fixed HTML rows of the sin, cos, tg and ctg values for each labelled angle, built once by
     * buildHtmlLabels. drawFrame hands one of them to the listener when the snapped angle equals
     * that angle exactly.
     */
    Spanned angleLabel30;
    Spanned angleLabel45;
    Spanned angleLabel60;
    Spanned angleLabel90;
    Spanned angleLabel120;
    Spanned angleLabel135;
    Spanned angleLabel150;
    Spanned angleLabel180;
    Spanned angleLabel210;
    Spanned angleLabel225;
    Spanned angleLabel240;
    Spanned angleLabel270;
    Spanned angleLabel300;
    Spanned angleLabel315;
    Spanned angleLabel330;
    Spanned otherAngleLabel;
    /**
     * Companion rows holding sec, cosec, an empty triangle-area line and the angle as a multiple
     * of π.
     */
    Spanned fullAngleLabel30;
    Spanned fullAngleLabel45;
    Spanned fullAngleLabel60;
    Spanned fullAngleLabel90;
    Spanned fullAngleLabel120;
    Spanned fullAngleLabel135;
    Spanned fullAngleLabel150;
    Spanned fullAngleLabel180;
    Spanned fullAngleLabel210;
    Spanned fullAngleLabel225;
    Spanned fullAngleLabel240;
    Spanned fullAngleLabel270;
    Spanned fullAngleLabel300;
    Spanned fullAngleLabel315;
    Spanned fullAngleLabel330;
    /**
     * Sign columns for sin, cos, tg and ctg in each quadrant and at the 180° and 270° boundaries.
     * Each row holds either a minus sign or nothing.
     */
    Spanned trigSignsQ1;
    Spanned trigSignsQ2;
    Spanned trigSigns180;
    Spanned trigSignsQ3;
    Spanned trigSigns270;
    Spanned trigSignsQ4;
    Spanned secSignsQ1;
    Spanned secSignsQ2;
    Spanned secSigns180;
    Spanned secSignsQ3;
    Spanned secSigns270;
    Spanned secSignsQ4;
    /**
     * Last HTML pieces passed to onLabelsChanged. Because they are fields, they keep their
     * previous contents whenever a frame assigns nothing new.
     */
    Spanned selectedTrigSigns;
    Spanned selectedTrigValues;
    Spanned selectedTrigFractions;
    Spanned selectedSecSigns;
    Spanned selectedSecValues;
    Spanned selectedSecFractions;
    /**
     * Finger distance and angle captured when a second finger lands. Each two-finger move
     * recomputes the angle from these, so the adjustment is measured from the start of the pinch
     * rather than added up move by move.
     */
    float startPinchDistance;
    float startPinchAngle;
    private CircleListener listener;
    // 1 and 2 draw the unit circle, 3 draws the function graphs
    private int mode = 1;
    private boolean showLabels = true;
    private boolean snapToBasicAngles = true;
    private boolean animate = false;
    /**
     * Scale applied only to the shown values, labelled R. The drawing always uses the unit circle
     * in pixels.
     */
    private float radiusScale = 1.0F;
    private int minutesInt;
    private int secondsInt;
    // Angles to snap to
    private final int[] BASIC_ANGLES = {0, 30, 45, 60, 90, 120, 135, 150, 180, 210, 225, 240, 270, 300, 315, 330};
    /**
     * The basic angles are at least 15° apart, so during snapping at most one of them can lie
     * within 1° of the angle.
     */
    private final int BASIC_ANGLES_COUNT = BASIC_ANGLES.length;
    /**
     * The same basic angles, but in radians
     */
    private final float[] BASIC_ANGLE_RADIANS = {0.0F, 0.5235988F, 0.7853982F, 1.0471976F, 1.5707964F, 2.0943952F,
            2.3561945F, 2.617994F, 3.1415927F, 3.6651917F, 3.926991F, 4.1887903F, 4.712389F, 5.235988F, 5.4977875F,
            5.759587F};
    // Labelled angles on the circle
    private final int[] LABEL_DEGREES = {30, 45, 60, 120, 135, 150, 210, 225, 240, 300, 315, 330};
    /**
     * The same label angles, but in radians
     */
    private final float[] LABEL_RADIANS = {0.5235988F, 0.7853982F, 1.0471976F, 2.0943952F, 2.3561945F, 2.617994F,
            3.6651917F, 3.926991F, 4.1887903F, 5.235988F, 5.4977875F, 5.759587F};
    private final int LABEL_RADIANS_COUNT = LABEL_RADIANS.length;
    /**
     * These paths are reset and refilled every frame, so drawing does not allocate a new path each
     * time.
     */
    private final Path trianglePath = new Path();
    private final Path angleMarkPath = new Path();
    /**
     * Scratch fields reused by buildHtmlLabels. Each angle block overwrites all of them before
     * building its two labels, so the blocks must keep that order of assignment.
     */
    private String sinFractionText = "";
    private String cosFractionText = "";
    private String tgFractionText = "";
    private String ctgFractionText = "";
    private String secFractionText = "";
    private String cosecFractionText = "";
    private String angleFractionText = "";
    /**
     * Set when a second finger goes down and cleared on the next single-finger release. While it
     * is set, single-finger moves leave the angle alone and the release does not count as a tap.
     */
    boolean multiTouchActive = false;

    /**
     * Only forwards to the superclass. The colours, bitmaps and paints that computeLayout and the
     * draw methods read are created later, in setup.
     */
    public CircleView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Derives every size from the surface size and padding. The paints must already exist, since
     * their stroke widths and text sizes are set here. Example: a 1080 × 1920 surface with no
     * padding gives halfShortSide 540, radius 410.4, textUnit 49, textSizeSmall 29 and
     * textSizeQuadrant 98.
     */
    private void computeLayout() {
        // Calculating size of available area
        contentWidth = getWidth();
        contentHeight = getHeight();
        // Inner size is the area the circle and the mode 3 graphs must fit into.
        contentWidthInner = contentWidth - paddingLeft - paddingRight;
        contentHeightInner = contentHeight - paddingTop - paddingBottom;
        // Calculating center coordinates
        centerX = (contentWidth - paddingLeft - paddingRight) / 2 + paddingLeft;
        centerY = (contentHeight - paddingTop - paddingBottom) / 2 + paddingTop;
        // Smaller half of the two inner sides; 1080 × 1920 with no padding gives 540. This lets
        // the circle fit in both portrait and landscape.
        halfShortSide = contentWidthInner > contentHeightInner ? contentHeightInner / 2 : contentWidthInner / 2;
        // Calculating circle radius
        radius = halfShortSide * 0.76F;
        innerRadius = 0.95F * radius;
        outerRadius = 1.05F * radius;
        tickWidth = 0.05F * radius;
        strokeWidthSmall = radius * 0.01F;
        strokeWidthMedium = 0.015F * radius;
        strokeWidthHalf = strokeWidthMedium / 2.0F;
        strokeWidthTiny = 0.005F * radius;
        strokeWidthLarge = 0.03F * radius;
        strokeWidthThin = 0.01F * radius;
        labelOffset = 0.4F * radius;
        halfRadius = radius / 2.0F;
        // Used by mode 3 touch handling to turn a horizontal pixel position into an angle. An
        // inner width of zero would make this value infinite.
        radiansPerPixel = 6.2831855F / contentWidthInner;
        // Calculating text sizes
        int textUnit = halfShortSide / 11;
        textSizeQuadrant = textUnit * 2;
        textSizeLarge = (int) (0.9 * textUnit);
        textSizeMedium = (int) (0.8 * textUnit);
        textSizeSmall = (int) (0.6 * textUnit);
        // Assigns textSizeDigits and keeps the same value as a double for the next line, where 34
        // × 1.4 = 47.6 truncates to an arcLabelOffset of 47.
        double digitsSize = textSizeDigits = (int) (textUnit * 0.7);
        arcLabelOffset = (int) (digitsSize * 1.4);
        axisLength = 1.08F * radius;
        tangentLineLength = radius * 1.2F;
        fifthRadius = radius / 5.0F;
        quarterArcSize = fifthRadius / 2.0F;
        markSize = fifthRadius * 0.9F;
        pointRingRadius = radius / 10.0F;
        markRadius = radius / 40.0F;
        centerDotRadius = radius / 60.0F;
        bracketHeight = radius / 20.0F;
        axisNameY = -radius * 1.19F;
        axisNameX = 1.1F * radius;
        tgLabelMinY = -radius * 1.2F;
        labelPad = radius / 25.0F;
        centerCircleRadius = 0.17F * radius;
        cosLabelLimit = 0.85F * radius;
        sinLabelLimit = 0.9F * radius;
        tangentLabelX = 1.03F * radius;
        outerLabelRadius = 1.061F * radius;
        valueLabelLimit = 1.2F * radius;
        ctgLabelLimit = 1.3F * radius;
        labelImageWidth = (int) radius / 10;
        labelImageHeight = labelImageWidth / 3 * 4;
        circlePaint.setStrokeWidth(tickWidth);
        degreeLabelPaint.setTextSize(textSizeSmall);
        // The Rect fields are recreated on every layout pass and filled from paints that were just
        // resized. Each one must therefore be measured after the matching setTextSize call.
        labelBounds = new Rect();
        degreeLabelPaint.getTextBounds("0", 0, 1, labelBounds);
        rightTextPaint.setTextSize(textSizeSmall);
        quadrantTextPaint.setTextSize(textSizeQuadrant);
        quadrantTextBounds = new Rect();
        quadrantTextPaint.getTextBounds("0", 0, 1, quadrantTextBounds);
        // Half the digit height, added to a baseline so the quadrant numerals sit centred on their
        // anchor point.
        quadrantTextOffset = -quadrantTextBounds.top / 2;
        centerButtonStrokePaint.setStrokeWidth(strokeWidthSmall);
        sinAxisPaint.setStrokeWidth(strokeWidthSmall);
        cosAxisPaint.setStrokeWidth(strokeWidthSmall);
        tgAxisPaint.setStrokeWidth(strokeWidthSmall);
        ctgAxisPaint.setStrokeWidth(strokeWidthSmall);
        sinAxisLabelPaint.setTextSize(textSizeSmall);
        smallTextBounds = new Rect();
        sinAxisLabelPaint.getTextBounds("0", 0, 1, smallTextBounds);
        // top is negative for glyphs above the baseline, so negating it gives the small text
        // height used for the sec and cosec line offsets below.
        smallTextHeight = -smallTextBounds.top;
        labelLineTop = -smallTextHeight * 3;
        labelLineUpper = -smallTextHeight;
        labelLineLower = smallTextHeight * 2;
        labelLineBottom = smallTextHeight * 4;
        cosAxisLabelPaint.setTextSize(textSizeSmall);
        ctgAxisLabelPaint.setTextSize(textSizeSmall);
        tgAxisLabelPaint.setTextSize(textSizeSmall);
        sinNamePaint.setTextSize(textSizeMedium);
        cosNamePaint.setTextSize(textSizeMedium);
        axisNameBounds = new Rect();
        cosNamePaint.getTextBounds("0", 0, 1, axisNameBounds);
        axisNameHeight = -axisNameBounds.top;
        axisNameHalfHeight = axisNameHeight / 2;
        tgNamePaint.setTextSize(textSizeMedium);
        ctgNamePaint.setTextSize(textSizeMedium);
        cosecLinePaint.setStrokeWidth(strokeWidthMedium);
        secLinePaint.setStrokeWidth(strokeWidthMedium);
        cosDimAxisPaint.setStrokeWidth(strokeWidthHalf);
        guidePaint.setStrokeWidth(strokeWidthTiny);
        sinLinePaint.setStrokeWidth(strokeWidthMedium);
        sinDimLinePaint.setStrokeWidth(strokeWidthHalf);
        sinValuePaint.setTextSize(textSizeLarge);
        cosLinePaint.setStrokeWidth(strokeWidthMedium);
        cosDimLinePaint.setStrokeWidth(strokeWidthHalf);
        cosValuePaint.setTextSize(textSizeLarge);
        tgLinePaint.setStrokeWidth(strokeWidthMedium);
        tgDimLinePaint.setStrokeWidth(strokeWidthHalf);
        tgValuePaint.setTextSize(textSizeLarge);
        tgCenteredValuePaint.setTextSize(textSizeLarge);
        ctgLinePaint.setStrokeWidth(strokeWidthMedium);
        ctgDimLinePaint.setStrokeWidth(strokeWidthHalf);
        ctgValuePaint.setTextSize(textSizeLarge);
        secValuePaint.setTextSize(textSizeMedium);
        cosecValuePaint.setTextSize(textSizeMedium);
        Rect valueTextBounds = new Rect();
        ctgValuePaint.getTextBounds("0", 0, 1, valueTextBounds);
        int top = valueTextBounds.top;
        // Measured after ctgValuePaint gets textSizeLarge. The sin, cos, tg and ctg value paints
        // all share that size, so one measurement serves them all.
        textBaselineHalf = -top / 2;
        textBaselineFull = -top;
        arcPaint.setStrokeWidth(strokeWidthLarge);
        arcLabelPaint.setTextSize(textSizeDigits);
        angleLabelPaint.setTextSize(textSizeDigits);
        pointStrokePaint.setStrokeWidth(strokeWidthThin);
        angleMarkPaint.setStrokeWidth(strokeWidthLarge);
        radiusPaint.setStrokeWidth(strokeWidthThin);
        secTextPaint.setTextSize(textSizeMedium);
        cosecTextPaint.setTextSize(textSizeMedium);
    }

    /**
     * Paints the parts that change only with layout, mode and label visibility, plus the mode 3
     * curves, into a new surface-sized bitmap. Each call allocates a fresh bitmap and canvas and
     * drops the old ones. The loops undo their own rotations and translations within each
     * iteration, so every item is placed relative to the plain centred canvas.
     */
    private void drawStaticBackground() {
        // Creating background for circle image and labels
        offscreenBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        offscreenCanvas = new Canvas(offscreenBitmap);
        offscreenCanvas.drawColor(circleBgColor);
        // Two placements of the same image size. angleRect extends from the anchor toward the
        // centre and backAngleRect away from it; after a 180° turn, the second one puts the image
        // back on the inner side.
        Rect angleRect = new Rect(-labelImageWidth / 2, 0, labelImageWidth / 2, labelImageHeight);
        Rect backAngleRect = new Rect(-labelImageWidth / 2, -labelImageHeight, labelImageWidth / 2, 0);
        // Modes 1 and 2 share the same background: the circle, the quadrant numerals and, if
        // labels are enabled, the angle ticks, images and axis value marks.
        if (mode == 1 || mode == 2) {
            offscreenCanvas.translate(centerX, centerY);
            // Adding circle
            offscreenCanvas.drawCircle(0.0F, 0.0F, radius, circlePaint);
            offscreenCanvas.drawText("I", labelOffset, -labelOffset + quadrantTextOffset, quadrantTextPaint);
            offscreenCanvas.drawText("II", -labelOffset, -labelOffset + quadrantTextOffset, quadrantTextPaint);
            offscreenCanvas.drawText("III", -labelOffset, labelOffset + quadrantTextOffset, quadrantTextPaint);
            offscreenCanvas.drawText("IV", labelOffset, quadrantTextOffset + labelOffset, quadrantTextPaint);
            if (showLabels) {
                for (int i = 0; i < LABEL_RADIANS_COUNT; i++) {
                    // Rotating by 90 minus the angle turns the canvas so that local up points
                    // along that angle's radius; 30° rotates by 60° clockwise. The translations
                    // that follow move out along that ray to the tick, image and text distances.
                    offscreenCanvas.rotate(-LABEL_DEGREES[i] + 90);
                    offscreenCanvas.translate(0.0F, -radius);
                    // Tick on the circle
                    offscreenCanvas.drawRect(-2.0F, -tickWidth / 2.0F, 2.0F, tickWidth / 2.0F, bitmapPaint);
                    offscreenCanvas.translate(0.0F, radius);
                    offscreenCanvas.translate(0.0F, -innerRadius);
                    // For angles below the x axis the content would be upside down after the
                    // rotation, so it is turned by 180° and drawn with the mirrored rectangle. sin
                    // > 0 selects 30° to 150° here.
                    if (Math.sin(LABEL_RADIANS[i]) > 0.0) {
                        offscreenCanvas.drawBitmap(angleBitmaps[i], null, angleRect, bitmapPaint);
                    } else {
                        offscreenCanvas.rotate(180.0F);
                        offscreenCanvas.drawBitmap(angleBitmaps[i], null, backAngleRect, bitmapPaint);
                        offscreenCanvas.rotate(-180.0F);
                    }
                    offscreenCanvas.translate(0.0F, innerRadius);
                    // Drawing degrees outside the circle
                    offscreenCanvas.translate(0.0F, -outerRadius);
                    if (Math.sin(LABEL_RADIANS[i]) > 0.0) {
                        offscreenCanvas.drawText(LABEL_DEGREES[i] + "\u00b0", 0.0F, 0.0F, degreeLabelPaint);
                    } else {
                        offscreenCanvas.rotate(180.0F);
                        // After the turn, the baseline is shifted by the digit height so the text
                        // still sits outside the circle instead of reaching back over the tick.
                        offscreenCanvas.drawText(LABEL_DEGREES[i] + "\u00b0", 0.0F, -labelBounds.top, degreeLabelPaint);
                        offscreenCanvas.rotate(-180.0F);
                    }
                    offscreenCanvas.translate(0.0F, outerRadius);
                    // Undoes this iteration's rotation so the next label starts from the plain
                    // centred canvas.
                    offscreenCanvas.rotate(LABEL_DEGREES[i] - 90);
                }
                // Fixed value marks at the ends of the axes and tangent lines: 1 and -1 on the sin
                // and cos axes, and 0, 1 and -1 on the ctg line above the circle and the tg line
                // to its right.
                offscreenCanvas.drawText("1", 2.0F, -radius + smallTextHeight + tickWidth, sinAxisLabelPaint);
                offscreenCanvas.drawText("-1", 2.0F, radius - tickWidth, sinAxisLabelPaint);
                offscreenCanvas.drawText("1", radius - tickWidth - 2.0F, -3.0F, cosAxisLabelPaint);
                offscreenCanvas.drawText("-1", -radius + tickWidth + 2.0F, -3.0F, cosAxisLabelPaint);
                offscreenCanvas.drawText("0", -2.0F, -radius - tickWidth, ctgAxisLabelPaint);
                offscreenCanvas.drawText("-1", -radius, -radius - tickWidth, ctgAxisLabelPaint);
                offscreenCanvas.drawText("1", radius - 2.0F, -radius - 2.0F, ctgAxisLabelPaint);
                offscreenCanvas.drawText("0", radius + tickWidth / 2.0F + 2.0F, -3.0F, tgAxisLabelPaint);
                offscreenCanvas.drawText("-1", tickWidth / 2.0F + radius + 2.0F, radius, tgAxisLabelPaint);
                offscreenCanvas.drawText("1", radius + 2.0F, -radius - 2.0F, tgAxisLabelPaint);
            }
        }
        // Mode 3 background: horizontal axis, a value axis at the left edge, separators every
        // quarter of the width (each one a quarter turn), and the curves of every function enabled
        // at rebuild time. If labels are on, it also draws guide lines and angle marks.
        if (mode == 3) {
            // Translating canvas to center
            offscreenCanvas.translate(centerX, centerY);
            // Horizontal axis
            offscreenCanvas.drawLine(-contentWidthInner / 2, 0.0F, contentWidthInner / 2, 0.0F, circlePaint);
            // Vertical axis at the left edge
            offscreenCanvas.drawLine(-contentWidthInner / 2, -contentHeightInner / 2, -contentWidthInner / 2, contentHeightInner / 2, radiusPaint);
            // Adding quarter texts
            offscreenCanvas.drawText("I", -contentWidthInner * 3 / 8, -contentHeightInner / 2.5F, quadrantTextPaint);
            // Quadrant numerals sit at -3/8, -1/8, 1/8 and 3/8 of the inner width, the middles of
            // the four quarter turns.
            offscreenCanvas.drawText("II", -contentWidthInner / 8, -contentHeightInner / 2.5F, quadrantTextPaint);
            offscreenCanvas.drawText("III", contentWidthInner / 8, -contentHeightInner / 2.5F, quadrantTextPaint);
            offscreenCanvas.drawText("IV", contentWidthInner * 3 / 8, -contentHeightInner / 2.5F, quadrantTextPaint);
            // Quarter separators
            offscreenCanvas.drawLine(-contentWidthInner / 4, -contentHeightInner / 2, -contentWidthInner / 4, contentHeightInner / 2, guidePaint);
            offscreenCanvas.drawLine(0.0F, -contentHeightInner / 2, 0.0F, contentHeightInner / 2, guidePaint);
            offscreenCanvas.drawLine(contentWidthInner / 4, -contentHeightInner / 2, contentWidthInner / 4, contentHeightInner / 2, guidePaint);
            if (showLabels) {
                offscreenCanvas.drawLine(-contentWidthInner / 2, halfRadius, contentWidthInner / 2, halfRadius, guidePaint);
                offscreenCanvas.drawLine(-contentWidthInner / 2, halfRadius * 2.0F, contentWidthInner / 2, halfRadius * 2.0F, guidePaint);
                offscreenCanvas.drawLine(-contentWidthInner / 2, -halfRadius, contentWidthInner / 2, -halfRadius, guidePaint);
                offscreenCanvas.drawLine(-contentWidthInner / 2, -halfRadius * 2.0F, contentWidthInner / 2, -halfRadius * 2.0F, guidePaint);
                // labelBounds.top is negative. x = -W/2 - 2·top lies two digit heights inside the
                // left edge, where the right-aligned labels end, and y = line + top lifts each
                // label just above its guide line.
                int top = labelBounds.top;
                offscreenCanvas.drawText("-1", -contentWidthInner / 2 - top * 2, halfRadius + top, rightTextPaint);
                offscreenCanvas.drawText("-2", -contentWidthInner / 2 - top * 2, halfRadius * 2.0F + top, rightTextPaint);
                offscreenCanvas.drawText("1", -contentWidthInner / 2 - top * 2, -halfRadius + top, rightTextPaint);
                offscreenCanvas.drawText("2", -contentWidthInner / 2 - top * 2, halfRadius * -2.0F + top, rightTextPaint);
                // The zero label goes below the axis instead, two digit heights down.
                offscreenCanvas.drawText("0", -contentWidthInner / 2 - top * 2, top * -2, rightTextPaint);
                for (int i = 0; i < LABEL_RADIANS.length; i++) {
                    // Converts an angle to x: the inner width covers 0 to 2π from left to right.
                    // 90° on a 1080 px width lands at 270 - 540 = -270.
                    float posX = contentWidthInner / 6.2831855F * LABEL_RADIANS[i] - contentWidthInner / 2;
                    offscreenCanvas.drawRect(posX - 2.0F, -tickWidth / 2.0F, posX + 2.0F, tickWidth / 2.0F, bitmapPaint);
                    offscreenCanvas.translate(posX, 0.0F);
                    // Turning the canvas 90° counter-clockwise writes the degree label vertically,
                    // reading upward. Right alignment at x = top ends it just below the axis, and
                    // y = -top/2 centres it on the tick.
                    offscreenCanvas.rotate(-90.0F);
                    offscreenCanvas.drawText(LABEL_DEGREES[i] + "\u00b0", labelBounds.top, -labelBounds.top / 2, rightTextPaint);
                    offscreenCanvas.rotate(90.0F);
                    offscreenCanvas.translate(-posX, 0.0F);
                    // The image is lifted 1.5 image heights above the axis at the same x, then the
                    // offset is reversed.
                    offscreenCanvas.translate(posX, -angleRect.height() * 1.5F);
                    offscreenCanvas.drawBitmap(angleBitmaps[i], null, angleRect, bitmapPaint);
                    offscreenCanvas.translate(-posX, angleRect.height() * 1.5F);
                }
            }
            // Drawing the graphs as 72 line segments, shifted by half a period
            float width = contentWidthInner;
            // 72 segments give a 5° step. Each segment joins the function values at its two ends.
            float segments = 72;
            float step = width / segments;
            for (int i = 0; i < segments; i++) {
                float start = i;
                float end = i + 1;
                float gPos1 = step * start - contentWidthInner / 2;
                float gPos2 = step * end - contentWidthInner / 2;
                // Sample angles run from -π to π instead of 0 to 2π. sin, cos, sec and cosec
                // change sign over half a period, so the unflipped screen y still shows their
                // positive values upward. At the x for 90°, the sin sample is sin(-90°) = -1,
                // drawn halfRadius above the axis. tg and ctg repeat every half period, so their
                // curves are negated explicitly instead.
                float aPos1 = start * 6.2831855F / segments - 3.1415927F;
                float aPos2 = end * 6.2831855F / segments - 3.1415927F;
                if (showCosec) {
                    // Near multiples of π the sine approaches zero and its reciprocal grows
                    // without bound, so segments there reach far beyond the surface edges.
                    float lPos1 = 1.0F / (float) Math.sin(aPos1) * halfRadius;
                    float lPos2 = 1.0F / (float) Math.sin(aPos2) * halfRadius;
                    offscreenCanvas.drawLine(gPos1, lPos1, gPos2, lPos2, cosecLinePaint);
                }
                if (showSec) {
                    float lPos1 = 1.0F / (float) Math.cos(aPos1) * halfRadius;
                    float lPos2 = 1.0F / (float) Math.cos(aPos2) * halfRadius;
                    offscreenCanvas.drawLine(gPos1, lPos1, gPos2, lPos2, secLinePaint);
                }
                if (showCtg) {
                    float lPos1 = 1.0F / (float) Math.tan(aPos1) * halfRadius;
                    float lPos2 = halfRadius * (1.0F / (float) Math.tan(aPos2));
                    offscreenCanvas.drawLine(gPos1, -lPos1, gPos2, -lPos2, ctgLinePaint);
                }
                if (showTg) {
                    float lPos1 = (float) Math.tan(aPos1) * halfRadius;
                    float lPos2 = (float) Math.tan(aPos2) * halfRadius;
                    offscreenCanvas.drawLine(gPos1, -lPos1, gPos2, -lPos2, tgLinePaint);
                }
                if (showCos) {
                    float lPos1 = (float) Math.cos(aPos1) * halfRadius;
                    float lPos2 = (float) Math.cos(aPos2) * halfRadius;
                    offscreenCanvas.drawLine(gPos1, lPos1, gPos2, lPos2, cosLinePaint);
                }
                if (showSin) {
                    float lPos1 = (float) Math.sin(aPos1) * halfRadius;
                    float lPos2 = (float) Math.sin(aPos2) * halfRadius;
                    offscreenCanvas.drawLine(gPos1, lPos1, gPos2, lPos2, sinLinePaint);
                }
            }
        }
    }

    /**
     * Steps the angle by 0.002 rad, so a full turn takes about 3142 frames, and subtracts a full
     * turn once 2π is reached. It only raises needsPaths and leaves the derived values to the next
     * updateState.
     */
    private void advanceAnimation() {
        currentAngleRadians = (float) (currentAngleRadians + 0.002);
        if (currentAngleRadians >= 6.2831855F) {
            currentAngleRadians = currentAngleRadians - 6.2831855F;
        }
        needsPaths = true;
    }

    /**
     * Derives everything drawFrame and the listener need from currentAngleRadians: the displayed
     * angle after rounding and snapping, the six function values with rounding noise removed,
     * their texts at several precisions, and pixel coordinates for the current mode. Only
     * updateState calls it, when needsPaths is raised, so setters change the angle and raise the
     * flag instead.
     */
    private void updateAngleValues() {
        angleDegrees = (float) (currentAngleRadians / Math.PI * 180.0);
        // Without rounding or snapping, the displayed angle is the raw one.
        snappedDegrees = angleDegrees;
        drawAngleRadians = currentAngleRadians;
        // Whole degrees: 44.6° becomes 45°. The drawn angle is recomputed from the rounded degrees
        // so the drawing and the text agree.
        if (integerDegrees) {
            snappedDegrees = Math.round(angleDegrees);
            drawAngleRadians = (float) (snappedDegrees / 180.0F * Math.PI);
        }
        // Snapping compares the raw angle, not the rounded one, and replaces both the degrees and
        // the radians with exact table entries. For example, 44.3° is 0.7° from 45, so it becomes
        // 45° and 0.7853982 rad. Those exact floats are what the equality checks in drawFrame test
        // for.
        if (snapToBasicAngles) {
            for (int i = 0; i < BASIC_ANGLES_COUNT; i++) {
                if (Math.abs(angleDegrees - BASIC_ANGLES[i]) < 1.0F) {
                    snappedDegrees = BASIC_ANGLES[i];
                    drawAngleRadians = BASIC_ANGLE_RADIANS[i];
                }
            }
        }
        // Radians text, shown in the listener's fraction column for angles that have no exact
        // fraction label.
        angleRadianText = "" + roundTo2Decimals(drawAngleRadians);
        // Degrees and minutes come from the two-decimal value: 37.25° gives 37 and 0.25·60 = 15,
        // shown as 37°15'.
        if (showMinSec && !integerDegrees) {
            degreesValue = roundTo2Decimals(snappedDegrees);
            degreesPart = (int) Math.floor(degreesValue);
            degreesFraction = degreesValue - degreesPart;
            minutesInt = Math.round(degreesFraction * 60.0F);
            angleDegreeLabel = degreesPart + "\u00b0" + minutesInt + "'";
        } else {
            angleDegreeLabel = (integerDegrees ? "" + (int) snappedDegrees : "" + roundTo2Decimals(snappedDegrees)) + "\u00b0";
        }
        // Values close to zero or to +-1 are snapped to avoid rounding noise
        sinValue = (float) Math.sin(drawAngleRadians);
        // The float nearest π lies about 8.7e-08 above π, so the sine there is about -8.7e-08. The
        // 9e-08 cutoff turns that into an exact 0, which also makes cosec infinite and shown as
        // ind.
        if (Math.abs(sinValue) < 9e-08) {
            sinValue = 0.0F;
        }
        cosValue = (float) Math.cos(drawAngleRadians);
        // Likewise, the float nearest π/2 leaves a cosine of about -4.4e-08, so the 5e-08 cutoff
        // turns it into 0 and makes sec infinite and shown as ind.
        if (Math.abs(cosValue) < 5e-08) {
            cosValue = 0.0F;
        }
        // At the float π/2 the tangent is about -2.3e07 rather than infinite. That is still beyond
        // ±1E06, so the text below shows ind, and its reciprocal cot is small enough to be cleared
        // to 0.
        tanValue = (float) Math.tan(drawAngleRadians);
        if (Math.abs(tanValue) < 9e-08) {
            tanValue = 0.0F;
        }
        // Values within 1e-06 of ±1 become exactly ±1, so the unrounded texts show a clean ±1
        // where tg or ctg is ±1 up to rounding noise.
        if (tanValue > 0.999999 && tanValue < 1.000001) {
            tanValue = 1.0F;
        }
        if (tanValue > -1.000001 && tanValue < -0.999999) {
            tanValue = -1.0F;
        }
        // Computed from the cleaned tangent. Where tanValue was cleared to 0 (0° and 180°), this
        // is positive infinity and is later shown as ind.
        cotValue = 1.0F / tanValue;
        if (Math.abs(cotValue) < 5e-08) {
            cotValue = 0.0F;
        }
        if (cotValue > 0.999999 && cotValue < 1.000001) {
            cotValue = 1.0F;
        }
        if (cotValue > -1.000001 && cotValue < -0.999999) {
            cotValue = -1.0F;
        }
        // These reciprocals are not cleaned. Where cos or sin was cleared to 0 the result is
        // infinite, and the ±1E06 tests below turn it into ind.
        secValue = 1.0F / cosValue;
        cosecValue = 1.0F / sinValue;
        // Area of the right triangle under the radius on the unit circle; at 45°, sin·cos = 0.5,
        // so the area is 0.25.
        triangleArea = Math.abs(sinValue * cosValue) / 2.0F;
        if (Math.abs(triangleArea) < 3e-08) {
            triangleArea = 0.0F;
        }
        // Only the magnitude is kept here; the sign goes into sinSign and cosSign so labels can
        // place it separately.
        sinAbsText = "" + Math.abs(roundTo2Decimals(sinValue));
        cosAbsText = "" + Math.abs(roundTo2Decimals(cosValue));
        sinSign = sinValue >= 0.0F ? "" : "-";
        cosSign = cosValue >= 0.0F ? "" : "-";
        // Values beyond 1E06 are shown as undefined
        if (!(tanValue > 1E06F) && !(tanValue < -1E06F)) {
            tgText = "" + Math.abs(roundTo2Decimals(tanValue));
            // tg and ctg use a -1e-06 tolerance so values that are zero up to noise show no minus
            // sign. sec and cosec have magnitude of at least 1, so they compare with 0.
            tgSign = tanValue >= -1e-06 ? "" : "-";
        } else {
            // Undefined values get the word ind and no sign.
            tgText = "ind";
            tgSign = "";
        }
        if (!(cotValue > 1E06F) && !(cotValue < -1E06F)) {
            cotText = "" + Math.abs(roundTo2Decimals(cotValue));
            cotSign = cotValue >= -1e-06 ? "" : "-";
        } else {
            cotText = "ind";
            cotSign = "";
        }
        if (!(secValue > 1E06F) && !(secValue < -1E06F)) {
            secText = "" + Math.abs(roundTo2Decimals(secValue));
            secSign = secValue >= 0.0F ? "" : "-";
        } else {
            secText = "ind";
            secSign = "";
        }
        if (!(cosecValue > 1E06F) && !(cosecValue < -1E06F)) {
            cosecText = "" + Math.abs(roundTo2Decimals(cosecValue));
            cosecSign = cosecValue >= 0.0F ? "" : "-";
        } else {
            cosecText = "ind";
            cosecSign = "";
        }
        areaText = "" + roundTo2Decimals(triangleArea);
        // Scaled texts are needed only when R differs from 1. Otherwise they keep their old
        // contents, since drawFrame then reads the unscaled texts.
        if (radiusScale != 1.0F) {
            scaledSinText = "" + Math.abs(roundTo2Decimals(sinValue * radiusScale));
            scaledCosText = "" + Math.abs(roundTo2Decimals(cosValue * radiusScale));
            if (!(tanValue > 1E06F) && !(tanValue < -1E06F)) {
                scaledTgText = "" + Math.abs(roundTo2Decimals(tanValue * radiusScale));
            } else {
                scaledTgText = "ind";
            }
            if (!(cotValue > 1E06F) && !(cotValue < -1E06F)) {
                scaledCotText = "" + Math.abs(roundTo2Decimals(cotValue * radiusScale));
            } else {
                scaledCotText = "ind";
            }
            if (!(secValue > 1E06F) && !(secValue < -1E06F)) {
                scaledSecText = "" + Math.abs(roundTo2Decimals(secValue * radiusScale));
            } else {
                scaledSecText = "ind";
            }
            if (!(cosecValue > 1E06F) && !(cosecValue < -1E06F)) {
                scaledCosecText = "" + Math.abs(roundTo2Decimals(cosecValue * radiusScale));
            } else {
                scaledCosecText = "ind";
            }
            // The area grows with the square of R: at 45° with R = 2 it is 0.25·4 = 1.0.
            scaledAreaText = "" + Math.abs(roundTo2Decimals(triangleArea * radiusScale * radiusScale));
        }
        // Precise texts print the full float with no rounding.
        if (showMoreDigits) {
            preciseSinText = "" + Math.abs(sinValue * radiusScale);
            preciseCosText = "" + Math.abs(cosValue * radiusScale);
            if (!(tanValue > 1E06F) && !(tanValue < -1E06F)) {
                preciseTgText = "" + Math.abs(tanValue * radiusScale);
            } else {
                preciseTgText = "ind";
            }
            if (!(cotValue > 1E06F) && !(cotValue < -1E06F)) {
                preciseCotText = "" + Math.abs(cotValue * radiusScale);
            } else {
                preciseCotText = "ind";
            }
            if (!(secValue > 1E06F) && !(secValue < -1E06F)) {
                preciseSecText = "" + Math.abs(secValue * radiusScale);
            } else {
                preciseSecText = "ind";
            }
            if (!(cosecValue > 1E06F) && !(cosecValue < -1E06F)) {
                preciseCosecText = "" + Math.abs(cosecValue * radiusScale);
            } else {
                preciseCosecText = "ind";
            }
            preciseAreaText = "" + Math.abs(triangleArea * radiusScale * radiusScale);
            if (showMinSec && !integerDegrees) {
                // Precise degrees, minutes and seconds truncate rather than round. 37.2583° gives
                // 37°, then 15.498 minutes gives 15', and 0.498·60 = 29.9 seconds gives 29''.
                degreesPart = (int) Math.floor(snappedDegrees);
                degreesFraction = snappedDegrees - degreesPart;
                minutesRaw = degreesFraction * 60.0F;
                minutesFloor = (int) Math.floor(minutesRaw);
                minutesFraction = minutesRaw - minutesFloor;
                secondsRaw = minutesFraction * 60.0F;
                minutesInt = (int) minutesRaw;
                secondsInt = (int) secondsRaw;
                preciseDegreeLabel = degreesPart + "\u00b0" + minutesInt + "'" + secondsInt + "''";
            } else {
                preciseDegreeLabel = (integerDegrees ? "" + (int) snappedDegrees : "" + snappedDegrees) + "\u00b0";
            }
            // With more digits, the arc length is the unrounded angle times R; otherwise it is
            // rounded. roundedArcLengthText below is always rounded and is what the circle modes
            // write next to the arc.
            arcLengthText = "" + drawAngleRadians * radiusScale;
        } else {
            arcLengthText = "" + roundTo2Decimals(drawAngleRadians * radiusScale);
        }
        roundedArcLengthText = "" + roundTo2Decimals(drawAngleRadians * radiusScale);
        // The half angle places the arc caption and the α label at the middle of the swept angle.
        halfAngleRadians = drawAngleRadians / 2.0F;
        halfDegrees = snappedDegrees / 2.0F;
        cosHalfAngle = (float) Math.cos(halfAngleRadians);
        sinHalfAngle = (float) Math.sin(halfAngleRadians);
        // The circle modes use the full radius as the unit. The pointOffset and arcName positions
        // are only set here.
        if (mode == 1 || mode == 2) {
            endpointX = cosValue * radius;
            endpointY = -sinValue * radius;
            tgEndpointY = -tanValue * radius;
            cotEndpointX = cotValue * radius;
            pointOffsetX = endpointX * 1.08F;
            pointOffsetY = endpointY * 1.08F;
            // Middle of the arc, just outside the circle: 90° puts it at 45° on radius
            // 1.061·radius.
            arcNameX = cosHalfAngle * outerLabelRadius;
            arcNameY = -sinHalfAngle * outerLabelRadius;
            cosecSegment = cosecValue * radius;
            secSegment = secValue * radius;
        }
        // Mode 3 uses half the radius as the unit, matching the graph scale drawn in the
        // background.
        if (mode == 3) {
            endpointX = cosValue * halfRadius;
            endpointY = -sinValue * halfRadius;
            tgEndpointY = -tanValue * halfRadius;
            cotEndpointX = cotValue * halfRadius;
            cosecSegment = cosecValue * halfRadius;
            secSegment = secValue * halfRadius;
        }
    }

    /**
     * Parses the small HTML strings into styled text. It uses the flags overload on API 24 and
     * later, where the one-argument form is deprecated.
     */
    private Spanned toHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Reads the palette from resources. It must run before buildHtmlLabels and createPaints, which
     * copy these ints into tags and paints.
     */
    private void loadColors() {
        circleBgColor = ContextCompat.getColor(getContext(), R.color.circle_bg);
        normalTextColor = ContextCompat.getColor(getContext(), R.color.normalText);
        hypotenuseColor = ContextCompat.getColor(getContext(), R.color.hypotenuse);
        sinColor = ContextCompat.getColor(getContext(), R.color.Sin);
        cosColor = ContextCompat.getColor(getContext(), R.color.Cos);
        tgColor = ContextCompat.getColor(getContext(), R.color.Tg);
        ctgColor = ContextCompat.getColor(getContext(), R.color.Ctg);
        secColor = ContextCompat.getColor(getContext(), R.color.Sec);
        cosecColor = ContextCompat.getColor(getContext(), R.color.Cosec);
        alphaColor = ContextCompat.getColor(getContext(), R.color.Alpha);
        triangleSquareColor = ContextCompat.getColor(getContext(), R.color.TriangleSquare);
        pointTargetColor = ContextCompat.getColor(getContext(), R.color.PointTarget);
        centerPointColor = ContextCompat.getColor(getContext(), R.color.CenterPoint);
        centerButtonPressedColor = ContextCompat.getColor(getContext(), R.color.CenterButtonPressed);
    }

    /**
     * Decodes the twelve angle images with bitmapOptions, which setup creates first. Index i
     * belongs to LABEL_DEGREES[i].
     */
    private void loadBitmaps() {
        Resources res = getResources();
        angleBitmaps = new Bitmap[12];
        angleBitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.imgrad0, bitmapOptions);
        angleBitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.imgrad1, bitmapOptions);
        angleBitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.imgrad2, bitmapOptions);
        angleBitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.imgrad3, bitmapOptions);
        angleBitmaps[4] = BitmapFactory.decodeResource(res, R.drawable.imgrad4, bitmapOptions);
        angleBitmaps[5] = BitmapFactory.decodeResource(res, R.drawable.imgrad5, bitmapOptions);
        angleBitmaps[6] = BitmapFactory.decodeResource(res, R.drawable.imgrad6, bitmapOptions);
        angleBitmaps[7] = BitmapFactory.decodeResource(res, R.drawable.imgrad7, bitmapOptions);
        angleBitmaps[8] = BitmapFactory.decodeResource(res, R.drawable.imgrad8, bitmapOptions);
        angleBitmaps[9] = BitmapFactory.decodeResource(res, R.drawable.imgrad9, bitmapOptions);
        angleBitmaps[10] = BitmapFactory.decodeResource(res, R.drawable.imgrad10, bitmapOptions);
        angleBitmaps[11] = BitmapFactory.decodeResource(res, R.drawable.imgrad11, bitmapOptions);
    }

    /**
     * Builds every fixed HTML label once. For each labelled angle it makes a sin/cos/tg/ctg row
     * and a sec/cosec/area/angle row; it also makes a blank row for other angles and the sign rows
     * per quadrant. Rows are separated by br so each line matches a line of the names sent through
     * onLabelsChanged. It needs the colours from loadColors.
     */
    private void buildHtmlLabels() {
        arcNameText = getResources().getString(R.string.arcNameText);
        sinFontOpen = "<font color='" + sinColor + "'>";
        cosFontOpen = "<font color='" + cosColor + "'>";
        tgFontOpen = "<font color='" + tgColor + "'>";
        ctgFontOpen = "<font color='" + ctgColor + "'>";
        secFontOpen = "<font color='" + secColor + "'>";
        cosecFontOpen = "<font color='" + cosecColor + "'>";
        triangleFontOpen = "<font color='" + triangleSquareColor + "'>";
        alphaFontOpen = "<font color='" + alphaColor + "'>";
        fontCloseBr = "</font><br>";
        fontClose = "</font>";
        // First block, for 30°. Each block sets all seven scratch texts and then builds its two
        // labels from them; an empty text leaves its row blank.
        sinFractionText = "1/2";
        cosFractionText = "\u221a3/2";
        tgFractionText = "\u221a3/3";
        ctgFractionText = "\u221a3";
        secFractionText = "2\u221a3/3";
        cosecFractionText = "";
        angleFractionText = "\u03c0/6";
        angleLabel30 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        // The triangle-area row is empty in every block, so the angle fraction lands on the fourth
        // line, the α row.
        fullAngleLabel30 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "\u221a2/2";
        cosFractionText = "\u221a2/2";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "\u221a2";
        cosecFractionText = "\u221a2";
        angleFractionText = "\u03c0/4";
        angleLabel45 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel45 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "\u221a3/2";
        cosFractionText = "1/2";
        tgFractionText = "\u221a3";
        ctgFractionText = "\u221a3/3";
        secFractionText = "";
        cosecFractionText = "2\u221a3/3";
        angleFractionText = "\u03c0/3";
        angleLabel60 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel60 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "";
        cosFractionText = "";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "";
        cosecFractionText = "";
        angleFractionText = "\u03c0/2";
        angleLabel90 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel90 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "\u221a3/2";
        cosFractionText = "-1/2";
        tgFractionText = "-\u221a3";
        ctgFractionText = "-\u221a3/3";
        secFractionText = "";
        cosecFractionText = "2\u221a3/3";
        angleFractionText = "2\u03c0/3";
        angleLabel120 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel120 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "\u221a2/2";
        cosFractionText = "-\u221a2/2";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "-\u221a2";
        cosecFractionText = "\u221a2";
        angleFractionText = "3\u03c0/4";
        angleLabel135 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel135 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "1/2";
        cosFractionText = "-\u221a3/2";
        tgFractionText = "-\u221a3/3";
        ctgFractionText = "-\u221a3";
        secFractionText = "-2\u221a3/3";
        cosecFractionText = "";
        angleFractionText = "5\u03c0/6";
        angleLabel150 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel150 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "";
        cosFractionText = "";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "";
        cosecFractionText = "";
        angleFractionText = "\u03c0";
        angleLabel180 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel180 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-1/2";
        cosFractionText = "-\u221a3/2";
        tgFractionText = "\u221a3/3";
        ctgFractionText = "\u221a3";
        secFractionText = "-2\u221a3/3";
        cosecFractionText = "";
        angleFractionText = "7\u03c0/6";
        angleLabel210 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel210 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-\u221a2/2";
        cosFractionText = "-\u221a2/2";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "-\u221a2";
        cosecFractionText = "-\u221a2";
        angleFractionText = "5\u03c0/4";
        angleLabel225 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel225 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-\u221a3/2";
        cosFractionText = "-1/2";
        tgFractionText = "\u221a3";
        ctgFractionText = "\u221a3/3";
        secFractionText = "";
        cosecFractionText = "-2\u221a3/3";
        angleFractionText = "4\u03c0/3";
        angleLabel240 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel240 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "";
        cosFractionText = "";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "";
        cosecFractionText = "";
        angleFractionText = "3\u03c0/2";
        angleLabel270 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel270 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-\u221a3/2";
        cosFractionText = "1/2";
        tgFractionText = "-\u221a3";
        ctgFractionText = "-\u221a3/3";
        secFractionText = "";
        cosecFractionText = "-2\u221a3/3";
        angleFractionText = "5\u03c0/3";
        angleLabel300 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel300 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-\u221a2/2";
        cosFractionText = "\u221a2/2";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "\u221a2";
        cosecFractionText = "-\u221a2";
        angleFractionText = "7\u03c0/4";
        angleLabel315 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel315 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        sinFractionText = "-1/2";
        cosFractionText = "\u221a3/2";
        tgFractionText = "-\u221a3/3";
        ctgFractionText = "-\u221a3";
        secFractionText = "2\u221a3/3";
        cosecFractionText = "";
        angleFractionText = "11\u03c0/6";
        angleLabel330 = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        fullAngleLabel330 = toHtml(secFontOpen + secFractionText + fontCloseBr + cosecFontOpen + cosecFractionText + fontCloseBr
                + triangleFontOpen + fontCloseBr + alphaFontOpen + angleFractionText + fontClose);
        // For angles without exact values every row is empty. The sec side for these angles is
        // built each frame in drawFrame from the radians text.
        sinFractionText = "";
        cosFractionText = "";
        tgFractionText = "";
        ctgFractionText = "";
        secFractionText = "";
        cosecFractionText = "";
        otherAngleLabel = toHtml(sinFontOpen + sinFractionText + fontCloseBr + cosFontOpen + cosFractionText + fontCloseBr
                + tgFontOpen + tgFractionText + fontCloseBr + ctgFontOpen + ctgFractionText + fontClose);
        // Signs of sin, cos, tg, ctg per quadrant
        trigSignsQ1 = toHtml(sinFontOpen + fontCloseBr + cosFontOpen + fontCloseBr + tgFontOpen + fontCloseBr + ctgFontOpen + fontClose);
        // Signs follow the quadrant: in II only sin is positive, in III only tg and ctg, and in IV
        // only cos.
        trigSignsQ2 = toHtml(sinFontOpen + fontCloseBr + cosFontOpen + "-" + fontCloseBr + tgFontOpen + "-" + fontCloseBr
                + ctgFontOpen + "-" + fontClose);
        // At 180° only cos is shown negative; at 270° only sin is.
        trigSigns180 = toHtml(sinFontOpen + fontCloseBr + cosFontOpen + "-" + fontCloseBr + tgFontOpen + fontCloseBr + ctgFontOpen + fontClose);
        trigSignsQ3 = toHtml(sinFontOpen + "-" + fontCloseBr + cosFontOpen + "-" + fontCloseBr + tgFontOpen + fontCloseBr
                + ctgFontOpen + fontClose);
        trigSigns270 = toHtml(sinFontOpen + "-" + fontCloseBr + cosFontOpen + fontCloseBr + tgFontOpen + fontCloseBr + ctgFontOpen + fontClose);
        trigSignsQ4 = toHtml(sinFontOpen + "-" + fontCloseBr + cosFontOpen + fontCloseBr + tgFontOpen + "-" + fontCloseBr
                + ctgFontOpen + "-" + fontClose);
        // Signs of sec and cosec per quadrant
        secSignsQ1 = toHtml(secFontOpen + fontCloseBr + cosecFontOpen + fontCloseBr + "<br>");
        secSignsQ2 = toHtml(secFontOpen + "-" + fontCloseBr + cosecFontOpen + fontCloseBr + "<br>");
        secSigns180 = toHtml(secFontOpen + "-" + fontCloseBr + cosecFontOpen + fontCloseBr + "<br>");
        secSignsQ3 = toHtml(secFontOpen + "-" + fontCloseBr + cosecFontOpen + "-" + fontCloseBr + "<br>");
        secSigns270 = toHtml(secFontOpen + fontCloseBr + cosecFontOpen + "-" + fontCloseBr + "<br>");
        secSignsQ4 = toHtml(secFontOpen + fontCloseBr + cosecFontOpen + "-" + fontCloseBr + "<br>");
    }

    /**
     * Creates every paint with its colour, alpha, style, typeface and alignment. Stroke widths and
     * text sizes depend on the radius and are set later in computeLayout, so this must run before
     * the first layout.
     */
    private void createPaints() {
        bitmapPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xFFFFFFFF);
        circlePaint.setAlpha(60);
        circlePaint.setStyle(Paint.Style.STROKE);
        degreeLabelPaint = new Paint();
        degreeLabelPaint.setAntiAlias(true);
        // setColor takes ARGB, so 0x00FFFFFF is fully transparent white; the setAlpha call right
        // after makes it white at alpha 110. Several paints below use the same two steps.
        degreeLabelPaint.setColor(0x00FFFFFF);
        degreeLabelPaint.setAlpha(110);
        degreeLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        degreeLabelPaint.setTextAlign(Paint.Align.CENTER);
        rightTextPaint = new Paint();
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(0x00FFFFFF);
        rightTextPaint.setAlpha(110);
        rightTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        quadrantTextPaint = new Paint();
        quadrantTextPaint.setAntiAlias(true);
        quadrantTextPaint.setColor(0x00FFFFFF);
        quadrantTextPaint.setAlpha(110);
        quadrantTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        quadrantTextPaint.setTextAlign(Paint.Align.CENTER);
        centerButtonPaint = new Paint();
        centerButtonPaint.setAntiAlias(true);
        // Colour 0 is transparent black; with alpha 100 the button becomes a translucent dark
        // disc.
        centerButtonPaint.setColor(0);
        centerButtonPaint.setAlpha(100);
        centerButtonPaint.setStyle(Paint.Style.FILL);
        centerButtonStrokePaint = new Paint();
        centerButtonStrokePaint.setAntiAlias(true);
        centerButtonStrokePaint.setColor(0x00FFFFFF);
        centerButtonStrokePaint.setAlpha(50);
        centerButtonStrokePaint.setStyle(Paint.Style.STROKE);
        centerButtonPressedPaint = new Paint();
        centerButtonPressedPaint.setColor(centerButtonPressedColor);
        centerButtonPressedPaint.setAntiAlias(true);
        centerButtonPressedPaint.setStyle(Paint.Style.FILL);
        sinAxisPaint = new Paint();
        sinAxisPaint.setAntiAlias(true);
        sinAxisPaint.setColor(sinColor);
        sinAxisPaint.setAlpha(80);
        sinAxisPaint.setStyle(Paint.Style.STROKE);
        cosAxisPaint = new Paint(sinAxisPaint);
        cosAxisPaint.setAntiAlias(true);
        cosAxisPaint.setColor(cosColor);
        cosAxisPaint.setAlpha(80);
        cosAxisPaint.setStyle(Paint.Style.STROKE);
        tgAxisPaint = new Paint();
        tgAxisPaint.setAntiAlias(true);
        tgAxisPaint.setColor(tgColor);
        tgAxisPaint.setAlpha(80);
        tgAxisPaint.setStyle(Paint.Style.STROKE);
        ctgAxisPaint = new Paint();
        ctgAxisPaint.setAntiAlias(true);
        ctgAxisPaint.setColor(ctgColor);
        ctgAxisPaint.setAlpha(80);
        ctgAxisPaint.setStyle(Paint.Style.STROKE);
        sinAxisLabelPaint = new Paint();
        sinAxisLabelPaint.setAntiAlias(true);
        sinAxisLabelPaint.setColor(sinColor);
        sinAxisLabelPaint.setAlpha(120);
        sinAxisLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        sinAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        cosAxisLabelPaint = new Paint();
        cosAxisLabelPaint.setAntiAlias(true);
        cosAxisLabelPaint.setColor(cosColor);
        cosAxisLabelPaint.setAlpha(120);
        cosAxisLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        cosAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        ctgAxisLabelPaint = new Paint();
        ctgAxisLabelPaint.setAntiAlias(true);
        ctgAxisLabelPaint.setColor(ctgColor);
        ctgAxisLabelPaint.setAlpha(120);
        ctgAxisLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        ctgAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
        tgAxisLabelPaint = new Paint();
        tgAxisLabelPaint.setAntiAlias(true);
        tgAxisLabelPaint.setColor(tgColor);
        tgAxisLabelPaint.setAlpha(120);
        tgAxisLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        tgAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        sinNamePaint = new Paint();
        sinNamePaint.setAntiAlias(true);
        sinNamePaint.setColor(sinColor);
        sinNamePaint.setAlpha(255);
        sinNamePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        sinNamePaint.setTextAlign(Paint.Align.CENTER);
        cosNamePaint = new Paint();
        cosNamePaint.setAntiAlias(true);
        cosNamePaint.setColor(cosColor);
        cosNamePaint.setAlpha(255);
        cosNamePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        cosNamePaint.setTextAlign(Paint.Align.LEFT);
        tgNamePaint = new Paint();
        tgNamePaint.setAntiAlias(true);
        tgNamePaint.setColor(tgColor);
        tgNamePaint.setAlpha(255);
        tgNamePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        tgNamePaint.setTextAlign(Paint.Align.RIGHT);
        ctgNamePaint = new Paint();
        ctgNamePaint.setAntiAlias(true);
        ctgNamePaint.setColor(ctgColor);
        ctgNamePaint.setAlpha(255);
        ctgNamePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        ctgNamePaint.setTextAlign(Paint.Align.LEFT);
        cosecLinePaint = new Paint();
        cosecLinePaint.setAntiAlias(true);
        cosecLinePaint.setColor(sinColor);
        cosecLinePaint.setAlpha(100);
        cosecLinePaint.setStyle(Paint.Style.STROKE);
        sinDimAxisPaint = new Paint();
        sinDimAxisPaint.setAntiAlias(true);
        sinDimAxisPaint.setColor(sinColor);
        sinDimAxisPaint.setAlpha(80);
        sinDimAxisPaint.setStyle(Paint.Style.STROKE);
        cosecPointPaint = new Paint();
        cosecPointPaint.setAntiAlias(true);
        cosecPointPaint.setColor(cosecColor);
        cosecPointPaint.setStyle(Paint.Style.FILL);
        secLinePaint = new Paint();
        secLinePaint.setAntiAlias(true);
        secLinePaint.setColor(cosColor);
        secLinePaint.setAlpha(100);
        secLinePaint.setStyle(Paint.Style.STROKE);
        cosDimAxisPaint = new Paint();
        cosDimAxisPaint.setAntiAlias(true);
        cosDimAxisPaint.setColor(cosColor);
        cosDimAxisPaint.setAlpha(80);
        cosDimAxisPaint.setStyle(Paint.Style.STROKE);
        secPointPaint = new Paint();
        secPointPaint.setAntiAlias(true);
        secPointPaint.setColor(secColor);
        secPointPaint.setStyle(Paint.Style.FILL);
        // Dotted lines, sides
        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(0x00FFFFFF);
        guidePaint.setAlpha(100);
        guidePaint.setStyle(Paint.Style.STROKE);
        // Right triangle from sin, cos and radius
        triangleFillPaint = new Paint();
        triangleFillPaint.setAntiAlias(true);
        triangleFillPaint.setColor(0x00FFFFFF);
        triangleFillPaint.setAlpha(40);
        guidePaint.setStyle(Paint.Style.FILL);
        sinLinePaint = new Paint();
        sinLinePaint.setAntiAlias(true);
        sinLinePaint.setColor(sinColor);
        sinLinePaint.setStyle(Paint.Style.STROKE);
        sinDimLinePaint = new Paint();
        sinDimLinePaint.setAntiAlias(true);
        sinDimLinePaint.setColor(sinColor);
        sinDimLinePaint.setAlpha(125);
        sinDimLinePaint.setStyle(Paint.Style.STROKE);
        sinPointPaint = new Paint();
        sinPointPaint.setAntiAlias(true);
        sinPointPaint.setColor(sinColor);
        sinPointPaint.setStyle(Paint.Style.FILL);
        sinValuePaint = new Paint();
        sinValuePaint.setAntiAlias(true);
        sinValuePaint.setColor(sinColor);
        sinValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        sinValuePaint.setTextAlign(Paint.Align.RIGHT);
        cosLinePaint = new Paint();
        cosLinePaint.setAntiAlias(true);
        cosLinePaint.setColor(cosColor);
        cosLinePaint.setStyle(Paint.Style.STROKE);
        cosDimLinePaint = new Paint();
        cosDimLinePaint.setAntiAlias(true);
        cosDimLinePaint.setColor(cosColor);
        cosDimLinePaint.setAlpha(125);
        cosDimLinePaint.setStyle(Paint.Style.STROKE);
        cosPointPaint = new Paint();
        cosPointPaint.setAntiAlias(true);
        cosPointPaint.setColor(cosColor);
        cosPointPaint.setStyle(Paint.Style.FILL);
        cosValuePaint = new Paint();
        cosValuePaint.setAntiAlias(true);
        cosValuePaint.setColor(cosColor);
        cosValuePaint.setStyle(Paint.Style.FILL);
        cosValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        cosValuePaint.setTextAlign(Paint.Align.CENTER);
        tgLinePaint = new Paint();
        tgLinePaint.setAntiAlias(true);
        tgLinePaint.setColor(tgColor);
        tgLinePaint.setStyle(Paint.Style.STROKE);
        tgDimLinePaint = new Paint();
        tgDimLinePaint.setAntiAlias(true);
        tgDimLinePaint.setColor(tgColor);
        tgDimLinePaint.setAlpha(125);
        tgDimLinePaint.setStyle(Paint.Style.STROKE);
        tgPointPaint = new Paint();
        tgPointPaint.setAntiAlias(true);
        tgPointPaint.setColor(tgColor);
        tgPointPaint.setStyle(Paint.Style.FILL);
        tgValuePaint = new Paint();
        tgValuePaint.setAntiAlias(true);
        tgValuePaint.setColor(tgColor);
        tgValuePaint.setStyle(Paint.Style.FILL);
        tgValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        tgValuePaint.setTextAlign(Paint.Align.LEFT);
        // Copy of the left-aligned tg value paint with centred text, used for the mode 2 tg label,
        // which is centred on its anchor.
        tgCenteredValuePaint = new Paint(tgValuePaint);
        tgCenteredValuePaint.setTextAlign(Paint.Align.CENTER);
        ctgLinePaint = new Paint();
        ctgLinePaint.setAntiAlias(true);
        ctgLinePaint.setColor(ctgColor);
        ctgLinePaint.setStyle(Paint.Style.STROKE);
        ctgDimLinePaint = new Paint();
        ctgDimLinePaint.setAntiAlias(true);
        ctgDimLinePaint.setColor(ctgColor);
        ctgDimLinePaint.setAlpha(125);
        ctgDimLinePaint.setStyle(Paint.Style.STROKE);
        ctgPointPaint = new Paint();
        ctgPointPaint.setAntiAlias(true);
        ctgPointPaint.setColor(ctgColor);
        ctgPointPaint.setStyle(Paint.Style.FILL);
        ctgValuePaint = new Paint();
        ctgValuePaint.setAntiAlias(true);
        ctgValuePaint.setColor(ctgColor);
        ctgValuePaint.setStyle(Paint.Style.FILL);
        ctgValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        ctgValuePaint.setTextAlign(Paint.Align.CENTER);
        secValuePaint = new Paint();
        secValuePaint.setAntiAlias(true);
        secValuePaint.setColor(secColor);
        secValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        secValuePaint.setTextAlign(Paint.Align.CENTER);
        cosecValuePaint = new Paint();
        cosecValuePaint.setAntiAlias(true);
        cosecValuePaint.setColor(cosecColor);
        cosecValuePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        cosecValuePaint.setTextAlign(Paint.Align.CENTER);
        // Arc
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(alphaColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Arc labels
        arcLabelPaint = new Paint();
        arcLabelPaint.setAntiAlias(true);
        arcLabelPaint.setColor(alphaColor);
        arcLabelPaint.setStyle(Paint.Style.FILL);
        arcLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        arcLabelPaint.setTextAlign(Paint.Align.CENTER);
        // Angle labels
        angleLabelPaint = new Paint();
        angleLabelPaint.setAntiAlias(true);
        angleLabelPaint.setColor(alphaColor);
        angleLabelPaint.setStyle(Paint.Style.FILL);
        angleLabelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        angleLabelPaint.setTextAlign(Paint.Align.LEFT);
        pointFillPaint = new Paint();
        pointFillPaint.setColor(alphaColor);
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setStyle(Paint.Style.FILL);
        pointStrokePaint = new Paint();
        // pointTargetColor is shared by the ring at the arrow tip, the radius line and, in mode 3,
        // the left value axis.
        pointStrokePaint.setColor(pointTargetColor);
        pointStrokePaint.setAntiAlias(true);
        pointStrokePaint.setStyle(Paint.Style.STROKE);
        centerDotPaint = new Paint();
        centerDotPaint.setColor(centerPointColor);
        centerDotPaint.setAntiAlias(true);
        centerDotPaint.setStyle(Paint.Style.FILL);
        angleMarkPaint = new Paint();
        angleMarkPaint.setColor(alphaColor);
        angleMarkPaint.setAntiAlias(true);
        angleMarkPaint.setStyle(Paint.Style.STROKE);
        radiusPaint = new Paint();
        radiusPaint.setColor(pointTargetColor);
        radiusPaint.setAntiAlias(true);
        radiusPaint.setStyle(Paint.Style.STROKE);
        secTextPaint = new Paint();
        secTextPaint.setAntiAlias(true);
        secTextPaint.setColor(secColor);
        secTextPaint.setStyle(Paint.Style.FILL);
        secTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        secTextPaint.setTextAlign(Paint.Align.LEFT);
        cosecTextPaint = new Paint();
        cosecTextPaint.setAntiAlias(true);
        cosecTextPaint.setColor(cosecColor);
        cosecTextPaint.setStyle(Paint.Style.FILL);
        cosecTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        cosecTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    public boolean isSnapToBasicAngles() {
        return snapToBasicAngles;
    }

    /**
     * Rounds half up to two decimals through an int. 0.8660254 goes to 86.60254, then 87, then
     * 0.87; -0.125 goes to -12.5, then -12, then -0.12.
     */
    final float roundTo2Decimals(float val) {
        return Math.round(val * 100) / 100F;
    }

    /**
     * Padding is in pixels and takes effect only at the next layout pass, which this flag
     * requests.
     */
    public void setContentPadding(int top, int left, int bottom, int right) {
        this.paddingTop = top;
        this.paddingLeft = left;
        this.paddingBottom = bottom;
        this.paddingRight = right;
        needsLayout = true;
    }

    /**
     * One-off setup. Invoked before any drawn frame.
     */
    @Override
    void setup() {
        // ARGB_8888 is requested before loadBitmaps reads the options.
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Colours come first because buildHtmlLabels and createPaints read them.
        loadColors();
        loadBitmaps();
        buildHtmlLabels();
        createPaints();
        // Requesting a layout makes the first updateState size everything, draw the background and
        // compute the angle values.
        needsLayout = true;
    }

    /**
     * Draw a single frame.
     */
    @Override
    void drawFrame(Canvas canvas) {
        // Copies the cached background over the whole frame, so nothing from the previous frame
        // needs clearing. offscreenBitmap must already have been built by updateState.
        canvas.drawBitmap(offscreenBitmap, 0.0F, 0.0F, bitmapPaint);
        // All dynamic drawing below is relative to the content centre. The translation is reversed
        // before the listener step.
        canvas.translate(centerX, centerY);
        if (mode == 1 || mode == 2) {
            // Center button
            if (pressed) {
                canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonPressedPaint);
            } else {
                canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonPaint);
            }
            // The outline is drawn over either fill, so the button edge looks the same whether
            // pressed or not.
            canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonStrokePaint);
            // Drawing vertical axis
            canvas.drawLine(0.0F, -axisLength, 0.0F, axisLength, sinAxisPaint);
            // Drawing horizontal axis
            canvas.drawLine(-axisLength, 0.0F, axisLength, 0.0F, cosAxisPaint);
            // Drawing semi-transparent triangle with hypotenuse on a radius
            trianglePath.reset();
            // After reset the path starts at the origin, so the triangle runs centre, arrow tip,
            // foot on the x axis.
            trianglePath.lineTo(endpointX, endpointY);
            trianglePath.lineTo(endpointX, 0.0F);
            trianglePath.lineTo(0.0F, 0.0F);
            trianglePath.close();
            canvas.drawPath(trianglePath, triangleFillPaint);
            if (showCos) {
                canvas.drawLine(endpointX, endpointY, endpointX, 0.0F, guidePaint);
            }
            if (showSin) {
                canvas.drawLine(endpointX, endpointY, 0.0F, endpointY, guidePaint);
            }
            // Drawing horizontal cos segment
            if (showCos) {
                canvas.drawLine(0.0F, 0.0F, endpointX, 0.0F, cosLinePaint);
                canvas.drawCircle(endpointX, 0.0F, markRadius, cosPointPaint);
            }
            // Drawing vertical sin segment
            if (showSin) {
                canvas.drawLine(0.0F, 0.0F, 0.0F, endpointY, sinLinePaint);
                canvas.drawCircle(0.0F, endpointY, markRadius, sinPointPaint);
            }
        }
        // Mode 1 shows tg and ctg on lines tangent to the circle at its right and top, and sec and
        // cosec as brackets along the radius.
        if (mode == 1) {
            // Tangent lines for tg and ctg
            canvas.drawLine(radius, -tangentLineLength, radius, tangentLineLength, tgAxisPaint);
            canvas.drawLine(-tangentLineLength, -radius, tangentLineLength, -radius, ctgAxisPaint);
            if (showCtg) {
                canvas.drawText(" ctg ", axisNameX, -radius + axisNameHeight, ctgNamePaint);
            }
            if (showTg) {
                canvas.drawText(" tg ", radius, axisNameY, tgNamePaint);
            }
            if (showCos) {
                canvas.drawText("cos", axisNameX, axisNameHalfHeight, cosNamePaint);
            }
            if (showSin) {
                canvas.drawText("sin", 0.0F, axisNameY, sinNamePaint);
            }
            // Drawing brackets marking the cosec segment along the radius
            if (showCosec) {
                // Rotating by minus the angle lays the x axis along the radius. Cosec is bracketed
                // 4 px on one side and sec 4 px on the other, each from the centre to its signed
                // length, so a negative value points back through the centre.
                canvas.rotate(-snappedDegrees);
                canvas.drawLine(0.0F, -4.0F, cosecSegment, -4.0F, cosecLinePaint);
                canvas.drawLine(0.0F, -4.0F, 0.0F, -bracketHeight - 4.0F, cosecLinePaint);
                canvas.drawLine(cosecSegment, -4.0F, cosecSegment, -bracketHeight - 4.0F, cosecLinePaint);
                canvas.rotate(snappedDegrees);
            }
            // Drawing brackets marking the sec segment along the radius
            if (showSec) {
                canvas.rotate(-snappedDegrees);
                canvas.drawLine(0.0F, 4.0F, secSegment, 4.0F, secLinePaint);
                canvas.drawLine(0.0F, 4.0F, 0.0F, bracketHeight + 4.0F, secLinePaint);
                canvas.drawLine(secSegment, 4.0F, secSegment, bracketHeight + 4.0F, secLinePaint);
                canvas.rotate(snappedDegrees);
            }
            // Displaying cos value
            if (showCos) {
                // The cos label follows the foot of the cosine but is kept within ±0.85·radius and
                // placed 1.5 text heights below the axis.
                float limitedX = endpointX > cosLabelLimit ? cosLabelLimit : endpointX;
                if (limitedX < -cosLabelLimit) {
                    limitedX = -cosLabelLimit;
                }
                canvas.drawText(cosSign + cosAbsText, limitedX, textBaselineHalf + textBaselineFull, cosValuePaint);
            }
            // Displaying sin value
            if (showSin) {
                // The sin label follows the sine height and is kept within ±0.9·radius. It is
                // right-aligned just left of the vertical axis and centred on that height by half
                // a text height.
                float limitedY = endpointY > sinLabelLimit ? sinLabelLimit : endpointY;
                if (limitedY < -sinLabelLimit) {
                    limitedY = -sinLabelLimit;
                }
                canvas.drawText(sinSign + sinAbsText, -textBaselineHalf, limitedY + textBaselineHalf, sinValuePaint);
            }
            // Drawing auxiliary segments of ctg, tg, sec, cosec
            if (showTg || showCtg || showSec || showCosec) {
                // Both tangent points lie on the line through the centre at the current angle, and
                // each range draws enough of that line to reach both. Up to 45° the ctg point is
                // farther, so centre to ctg passes through the tg point; from 45° to 90° it is the
                // reverse. From 90° to 180° the points lie on opposite sides of the centre and are
                // joined directly. The pattern repeats after 180°.
                if (drawAngleRadians >= 0.0F && drawAngleRadians < 0.7853982F) {
                    canvas.drawLine(0.0F, 0.0F, cotEndpointX, -radius, guidePaint);
                }
                if (drawAngleRadians >= 0.7853982F && drawAngleRadians < 1.5707964F) {
                    canvas.drawLine(0.0F, 0.0F, radius, tgEndpointY, guidePaint);
                }
                if (drawAngleRadians >= 1.5707964F && drawAngleRadians < 3.1415927F) {
                    canvas.drawLine(cotEndpointX, -radius, radius, tgEndpointY, guidePaint);
                }
                if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 3.926991F) {
                    canvas.drawLine(0.0F, 0.0F, cotEndpointX, -radius, guidePaint);
                }
                if (drawAngleRadians >= 3.926991F && drawAngleRadians < 4.712389F) {
                    canvas.drawLine(0.0F, 0.0F, radius, tgEndpointY, guidePaint);
                }
                if (drawAngleRadians >= 4.712389F && drawAngleRadians < 6.2831855F) {
                    canvas.drawLine(cotEndpointX, -radius, radius, tgEndpointY, guidePaint);
                }
            }
            // Building ctg segment on the line tangent to the circle and parallel to the x axis
            if (showCtg) {
                // ctg is measured along the top tangent line, starting from its contact point
                // directly above the centre.
                canvas.drawLine(0.0F, -radius, cotEndpointX, -radius, ctgLinePaint);
                canvas.drawCircle(cotEndpointX, -radius, markRadius, ctgPointPaint);
                float textX = cotEndpointX;
                // Keeps the centred value within ±1.3·radius, using half the width of the value
                // text without its sign. An infinite cotEndpointX also passes through these tests
                // and ends at the limit.
                float halfWidth = tgValuePaint.measureText(cotText) / 2.0F;
                if (textX + halfWidth > ctgLabelLimit) {
                    textX = ctgLabelLimit - halfWidth;
                }
                if (textX - halfWidth < -ctgLabelLimit) {
                    textX = -ctgLabelLimit + halfWidth;
                }
                canvas.drawText(cotSign + cotText, textX, -outerLabelRadius, ctgValuePaint);
            }
            // Building tg segment on the line tangent to the circle and parallel to the y axis
            if (showTg) {
                canvas.drawLine(radius, 0.0F, radius, tgEndpointY, tgLinePaint);
                canvas.drawCircle(radius, tgEndpointY, markRadius, tgPointPaint);
                // The tg label follows the tangent point but stays between -1.2·radius and
                // +1.2·radius. Undefined values are pinned to the top.
                float textY = tgEndpointY > valueLabelLimit ? valueLabelLimit : tgEndpointY;
                if (textY < tgLabelMinY || "ind".equals(tgText)) {
                    textY = tgLabelMinY;
                }
                canvas.drawText(tgSign + tgText, tangentLabelX, textY + textBaselineHalf, tgValuePaint);
            }
            if (showCosec) {
                // Cosec label next to the arrow end, rotated along the radius
                canvas.translate(pointOffsetX, pointOffsetY);
                // In the lower half (180° to 360°) the canvas rotates the other way so the caption
                // stays readable, and the alignment and line offsets flip with it. The alignment
                // is set in both branches because each branch changes it.
                if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 6.2831855F) {
                    canvas.rotate(-snappedDegrees - 90.0F);
                    cosecTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("cosec", labelPad, labelLineLower, cosecTextPaint);
                    canvas.drawText(cosecSign + cosecText, labelPad, labelLineBottom, cosecTextPaint);
                    canvas.rotate(snappedDegrees + 90.0F);
                } else {
                    canvas.rotate(-snappedDegrees + 90.0F);
                    cosecTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText("cosec", -labelPad, labelLineTop, cosecTextPaint);
                    canvas.drawText(cosecSign + cosecText, -labelPad, labelLineUpper, cosecTextPaint);
                    canvas.rotate(snappedDegrees - 90.0F);
                }
                canvas.translate(-pointOffsetX, -pointOffsetY);
            }
            if (showSec) {
                // Sec label next to the arrow end, rotated along the radius
                canvas.translate(pointOffsetX, pointOffsetY);
                // The same flip applies to sec, drawn on the opposite side of the radius from
                // cosec.
                if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 6.2831855F) {
                    canvas.rotate(-snappedDegrees - 90.0F);
                    secTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText("sec", -labelPad, labelLineLower, secTextPaint);
                    canvas.drawText(secSign + secText, -labelPad, labelLineBottom, secTextPaint);
                    canvas.rotate(snappedDegrees + 90.0F);
                } else {
                    canvas.rotate(-snappedDegrees + 90.0F);
                    secTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText("sec", labelPad, labelLineTop, secTextPaint);
                    canvas.drawText(secSign + secText, labelPad, labelLineUpper, secTextPaint);
                    canvas.rotate(snappedDegrees - 90.0F);
                }
                canvas.translate(-pointOffsetX, -pointOffsetY);
            }
        }
        // Mode 2 draws the tangent to the circle at the arrow tip. It meets the x axis at sec and
        // the y axis at cosec; tg is its piece from the tip to the x axis and ctg its piece from
        // the tip to the y axis. Dotted guides stand in for segments that are hidden.
        if (mode == 2) {
            // Drawing x and y parts of the triangle sides
            if (!showSec) {
                canvas.drawLine(0.0F, 0.0F, secSegment, 0.0F, guidePaint);
            }
            if (!showCosec) {
                canvas.drawLine(0.0F, 0.0F, 0.0F, -cosecSegment, guidePaint);
            }
            // The whole tangent line is dotted only when sec or cosec is shown and at least one of
            // tg and ctg is hidden.
            if ((showSec || showCosec) && (!showTg || !showCtg)) {
                canvas.drawLine(0.0F, -cosecSegment, secSegment, 0.0F, guidePaint);
            }
            if (showCosec) {
                canvas.drawLine(0.0F, 0.0F, 0.0F, -cosecSegment, cosecLinePaint);
                canvas.drawCircle(0.0F, -cosecSegment, markRadius * 1.2F, cosecPointPaint);
                // Between 90° and 270° the cosec value goes right of the axis, left-aligned;
                // otherwise it goes left, right-aligned. Its height follows the axis crossing but
                // is clamped to ±1.2·radius, and infinite values end at the clamp.
                float textXPos = drawAngleRadians >= 1.5707964F && drawAngleRadians < 4.712389F ? textBaselineHalf : -textBaselineHalf;
                cosecValuePaint.setTextAlign(drawAngleRadians >= 1.5707964F && drawAngleRadians < 4.712389F ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float textYPos = cosecSegment > valueLabelLimit ? -valueLabelLimit : (cosecSegment < -valueLabelLimit ? valueLabelLimit : -cosecSegment);
                canvas.drawText("COSEC " + cosecSign + cosecText, textXPos, textYPos + textBaselineHalf, cosecValuePaint);
            }
            if (showSec) {
                canvas.drawLine(0.0F, 0.0F, secSegment, 0.0F, secLinePaint);
                canvas.drawCircle(secSegment, 0.0F, markRadius * 1.2F, secPointPaint);
                // The sec caption and value sit at ±1.03·radius above the x axis: on the left
                // between 90° and 270°, where sec is negative, and on the right otherwise.
                float textXPos = drawAngleRadians >= 1.5707964F && drawAngleRadians < 4.712389F ? -tangentLabelX : tangentLabelX;
                secValuePaint.setTextAlign(drawAngleRadians >= 1.5707964F && drawAngleRadians < 4.712389F ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText("SEC", textXPos, -textBaselineFull - textBaselineHalf, secValuePaint);
                canvas.drawText(secSign + secText, textXPos, -textBaselineHalf, secValuePaint);
            }
            if (showCos) {
                float limitedX = endpointX > cosLabelLimit ? cosLabelLimit : endpointX;
                if (limitedX < -cosLabelLimit) {
                    limitedX = -cosLabelLimit;
                }
                // Same placement as in mode 1, with the function name in front of the value.
                canvas.drawText("COS " + cosSign + cosAbsText, limitedX, textBaselineHalf + textBaselineFull, cosValuePaint);
            }
            if (showSin) {
                float limitedY = endpointY > sinLabelLimit ? sinLabelLimit : endpointY;
                if (limitedY < -sinLabelLimit) {
                    limitedY = -sinLabelLimit;
                }
                canvas.drawText("SIN " + sinSign + sinAbsText, -textBaselineHalf, limitedY + textBaselineHalf, sinValuePaint);
            }
            if (showCtg) {
                // Label in the middle of the ctg segment, kept inside the label limit
                float labelX = endpointX / 2.0F;
                // The ctg label sits at the middle of the segment from the tip to the y axis. If
                // that middle lies beyond ±1.061·radius vertically, y is clamped and x is
                // recomputed on the tangent line x = sec + (tipX - sec)·y/tipY, so the label stays
                // on the line.
                float labelY = (endpointY - cosecSegment) / 2.0F;
                if (labelY < -outerLabelRadius) {
                    labelY = -outerLabelRadius;
                    labelX = secSegment + (secSegment - endpointX) / endpointY * outerLabelRadius;
                }
                if (labelY > outerLabelRadius) {
                    labelX = secSegment - (secSegment - endpointX) / endpointY * outerLabelRadius;
                    labelY = outerLabelRadius;
                }
                // At 0° and 180°, tipY is 0 and sec equals tipX, so the recomputed x is 0/0, which
                // is NaN. The label is then placed at the left limit.
                if (Float.isNaN(labelX)) {
                    labelX = -outerLabelRadius;
                }
                canvas.translate(labelX, labelY);
                // The label is rotated to run along the tangent line. In the lower half it is
                // flipped so it reads upright, with the baseline moved to the other side of the
                // anchor.
                if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 6.2831855F) {
                    canvas.rotate(-90.0F - snappedDegrees);
                    canvas.drawText("CTG " + cotSign + cotText, 0.0F, textBaselineFull + textBaselineHalf, ctgValuePaint);
                    canvas.rotate(snappedDegrees + 90.0F);
                } else {
                    canvas.rotate(90.0F - snappedDegrees);
                    canvas.drawText("CTG " + cotSign + cotText, 0.0F, -textBaselineHalf, ctgValuePaint);
                    canvas.rotate(snappedDegrees - 90.0F);
                }
                canvas.translate(-labelX, -labelY);
            }
            if (showTg) {
                // Label in the middle of the tg segment, kept inside the label limit
                float labelX = (secSegment + endpointX) / 2.0F;
                // The tg label likewise sits at the middle of the tip-to-x-axis segment. Beyond
                // ±1.061·radius horizontally, x is clamped and y is recomputed on the line y =
                // -cosec + (tipY + cosec)·x/tipX. At 90° or 270°, where tipX is 0, the result is
                // NaN and the label goes to the top limit.
                float labelY = endpointY / 2.0F;
                if (labelX < -outerLabelRadius) {
                    labelX = -outerLabelRadius;
                    labelY = -(cosecSegment + endpointY) / endpointX * outerLabelRadius - cosecSegment;
                }
                if (labelX > outerLabelRadius) {
                    labelX = outerLabelRadius;
                    labelY = (endpointY + cosecSegment) / endpointX * outerLabelRadius - cosecSegment;
                }
                if (Float.isNaN(labelY)) {
                    labelY = -outerLabelRadius;
                }
                canvas.translate(labelX, labelY);
                if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 6.2831855F) {
                    canvas.rotate(-90.0F - snappedDegrees);
                    canvas.drawText("TG " + tgSign + tgText, 0.0F, textBaselineFull + textBaselineHalf, tgCenteredValuePaint);
                    canvas.rotate(snappedDegrees + 90.0F);
                } else {
                    canvas.rotate(90.0F - snappedDegrees);
                    canvas.drawText("TG " + tgSign + tgText, 0.0F, -textBaselineHalf, tgCenteredValuePaint);
                    canvas.rotate(snappedDegrees - 90.0F);
                }
                canvas.translate(-labelX, -labelY);
            }
            if (showCtg) {
                // Ctg segment from the arrow end to the y axis
                canvas.drawLine(endpointX, endpointY, 0.0F, -cosecSegment, ctgLinePaint);
                canvas.drawCircle(0.0F, -cosecSegment, markRadius * 0.75F, ctgPointPaint);
            }
            if (showTg) {
                // Tg segment from the arrow end to the x axis
                canvas.drawLine(endpointX, endpointY, secSegment, 0.0F, tgLinePaint);
                canvas.drawCircle(secSegment, 0.0F, markRadius * 0.75F, tgPointPaint);
            }
        }
        // Shared by both circle modes and drawn after the function segments, so the arc, arrow and
        // angle mark lie over them.
        if (mode == 1 || mode == 2) {
            if (showArcLength) {
                // Displaying arc length
                RectF oval = new RectF();
                oval.set(-radius, -radius, radius, radius);
                // A negative sweep draws counter-clockwise on screen from the positive x axis,
                // which matches the mathematical angle.
                canvas.drawArc(oval, 0.0F, -snappedDegrees, false, arcPaint);
                // save and restore bracket the caption transform, so the centre translation is
                // still in force afterwards.
                canvas.save();
                canvas.translate(arcNameX, arcNameY);
                // Rotating by 90° minus half the angle turns the caption along the arc at its
                // middle. The length text is stacked arcLabelOffset further out.
                canvas.rotate(-halfDegrees + 90.0F);
                canvas.drawText(arcNameText, 0.0F, 0.0F, arcLabelPaint);
                canvas.drawText(roundedArcLengthText + " ", 0.0F, -arcLabelOffset, arcLabelPaint);
                canvas.restore();
            }
            // Drawing the moving dot at the end of the radius
            canvas.drawCircle(endpointX, endpointY, markRadius, pointFillPaint);
            // A ring of radius/10 around the tip marks where to drag.
            canvas.drawCircle(endpointX, endpointY, pointRingRadius, pointStrokePaint);
            canvas.drawCircle(0.0F, 0.0F, centerDotRadius, centerDotPaint);
            canvas.drawLine(0.0F, 0.0F, endpointX, endpointY, radiusPaint);
            // Drawing angle mark
            if (drawAngleRadians == 1.5707964F) { // 90 degrees
                // These exact float comparisons only match when snapping or whole-degree rounding
                // produced the table value for 90°, 180° or 270°. Those angles get square corner
                // marks; every other angle gets an arc.
                angleMarkPath.reset();
                angleMarkPath.moveTo(quarterArcSize, 0.0F);
                angleMarkPath.lineTo(quarterArcSize, -quarterArcSize);
                angleMarkPath.lineTo(0.0F, -quarterArcSize);
                canvas.drawPath(angleMarkPath, angleMarkPaint);
            } else if (drawAngleRadians == 3.1415927F) { // 180 degrees
                angleMarkPath.reset();
                angleMarkPath.moveTo(quarterArcSize, 0.0F);
                angleMarkPath.lineTo(quarterArcSize, -quarterArcSize);
                angleMarkPath.lineTo(-quarterArcSize, -quarterArcSize);
                angleMarkPath.lineTo(-quarterArcSize, 0.0F);
                canvas.drawPath(angleMarkPath, angleMarkPaint);
            } else if (drawAngleRadians != 4.712389F) { // Other angles
                RectF oval = new RectF();
                oval.set(-quarterArcSize, -quarterArcSize, quarterArcSize, quarterArcSize);
                canvas.drawArc(oval, 0.0F, -snappedDegrees, false, angleMarkPaint);
            } else { // 270 degrees
                // Mark for 270°: a square corner path running from the x axis up, across the top,
                // down the left and ending on the downward axis, where the 270° radius lies.
                angleMarkPath.reset();
                angleMarkPath.moveTo(quarterArcSize, 0.0F);
                angleMarkPath.lineTo(quarterArcSize, -quarterArcSize);
                angleMarkPath.lineTo(-quarterArcSize, -quarterArcSize);
                angleMarkPath.lineTo(-quarterArcSize, quarterArcSize);
                angleMarkPath.lineTo(0.0F, quarterArcSize);
                canvas.drawPath(angleMarkPath, angleMarkPaint);
            }
            // Written at right
            if (drawAngleRadians >= 0.0F && drawAngleRadians < 3.1415927F) {
                // The label sits at the half angle: right of the vertical axis for angles below
                // 180° and left of it otherwise. The alignment makes it grow away from the axis.
                angleLabelPaint.setTextAlign(Paint.Align.LEFT);
            }
            // Written at left
            if (drawAngleRadians >= 3.1415927F && drawAngleRadians < 6.2831855F) {
                angleLabelPaint.setTextAlign(Paint.Align.RIGHT);
            }
            canvas.drawText("\u0251=" + angleDegreeLabel, cosHalfAngle * markSize, -sinHalfAngle * markSize, angleLabelPaint);
        }
        // Mode 3 marks the angle on each enabled curve at x = gPos, using the same convention as
        // the background curves: screen y = -value·halfRadius.
        if (mode == 3) {
            if (pressed) {
                canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonPressedPaint);
            } else {
                canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonPaint);
            }
            canvas.drawCircle(0.0F, 0.0F, centerCircleRadius, centerButtonStrokePaint);
            // Same mapping as the background ticks: 0 at the left inner edge and 2π at the right.
            float gPos = contentWidthInner * drawAngleRadians / 6.2831855F - contentWidthInner / 2;
            if (showCosec) {
                canvas.drawCircle(gPos, -cosecSegment, markRadius * 1.2F, cosecPointPaint);
            }
            if (showSec) {
                canvas.drawCircle(gPos, -secSegment, markRadius * 1.2F, secPointPaint);
            }
            if (showCtg) {
                // cotEndpointX, endpointX, secSegment and cosecSegment hold values that are
                // positive upward, so they are negated here. tgEndpointY and endpointY are already
                // screen y values.
                canvas.drawCircle(gPos, -cotEndpointX, markRadius * 1.1F, ctgPointPaint);
            }
            if (showTg) {
                canvas.drawCircle(gPos, tgEndpointY, markRadius * 1.1F, tgPointPaint);
            }
            if (showCos) {
                canvas.drawCircle(gPos, -endpointX, markRadius, cosPointPaint);
            }
            if (showSin) {
                canvas.drawCircle(gPos, endpointY, markRadius, sinPointPaint);
            }
            if (showArcLength) {
                // The arc length is shown as a thick line along the axis from the left edge to the
                // marker.
                canvas.drawLine(-contentWidthInner / 2, 0.0F, gPos, 0.0F, arcPaint);
                canvas.drawText(arcNameText, gPos, -arcLabelOffset * 1.5F, arcLabelPaint);
                canvas.drawText(arcLengthText + " ", gPos, -arcLabelOffset * 2.5F, arcLabelPaint);
            }
            canvas.drawCircle(gPos, 0.0F, markRadius, pointFillPaint);
            canvas.drawCircle(gPos, 0.0F, pointRingRadius, pointStrokePaint);
        }
        // Restores the untranslated canvas before the listener step.
        canvas.translate(-centerX, -centerY);
        // Notifying listener
        if (listener != null) {
            Spanned secFractions;
            // Exact fractions are offered only when R is 1, extra digits are off, and
            // snappedDegrees equals a labelled angle exactly, as after snapping or whole-degree
            // rounding.
            if (!showMoreDigits) {
                if (radiusScale == 1.0F) {
                    if (snappedDegrees == 30.0F) {
                        selectedTrigFractions = angleLabel30;
                        secFractions = fullAngleLabel30;
                    } else if (snappedDegrees == 45.0F) {
                        selectedTrigFractions = angleLabel45;
                        secFractions = fullAngleLabel45;
                    } else if (snappedDegrees == 60.0F) {
                        selectedTrigFractions = angleLabel60;
                        secFractions = fullAngleLabel60;
                    } else if (snappedDegrees == 90.0F) {
                        selectedTrigFractions = angleLabel90;
                        secFractions = fullAngleLabel90;
                    } else if (snappedDegrees == 120.0F) {
                        selectedTrigFractions = angleLabel120;
                        secFractions = fullAngleLabel120;
                    } else if (snappedDegrees == 135.0F) {
                        selectedTrigFractions = angleLabel135;
                        secFractions = fullAngleLabel135;
                    } else if (snappedDegrees == 150.0F) {
                        selectedTrigFractions = angleLabel150;
                        secFractions = fullAngleLabel150;
                    } else if (snappedDegrees == 180.0F) {
                        selectedTrigFractions = angleLabel180;
                        secFractions = fullAngleLabel180;
                    } else if (snappedDegrees == 210.0F) {
                        selectedTrigFractions = angleLabel210;
                        secFractions = fullAngleLabel210;
                    } else if (snappedDegrees == 225.0F) {
                        selectedTrigFractions = angleLabel225;
                        secFractions = fullAngleLabel225;
                    } else if (snappedDegrees == 240.0F) {
                        selectedTrigFractions = angleLabel240;
                        secFractions = fullAngleLabel240;
                    } else if (snappedDegrees == 270.0F) {
                        selectedTrigFractions = angleLabel270;
                        secFractions = fullAngleLabel270;
                    } else if (snappedDegrees == 300.0F) {
                        selectedTrigFractions = angleLabel300;
                        secFractions = fullAngleLabel300;
                    } else if (snappedDegrees == 315.0F) {
                        selectedTrigFractions = angleLabel315;
                        secFractions = fullAngleLabel315;
                    } else if (snappedDegrees == 330.0F) {
                        selectedTrigFractions = angleLabel330;
                        secFractions = fullAngleLabel330;
                    } else {
                        // Any other angle gets empty fraction rows, and three leading breaks put
                        // the radians text on the fourth line, the α row.
                        selectedTrigFractions = otherAngleLabel;
                        secFractions = toHtml("<br><br><br>" + alphaFontOpen + angleRadianText + fontClose);
                    }
                } else {
                    // With R ≠ 1 the fraction column is empty except for the radians on the α row.
                    selectedTrigFractions = toHtml("");
                    secFractions = toHtml("<br><br><br>" + alphaFontOpen + angleRadianText + fontClose);
                }
            } else {
                selectedTrigFractions = toHtml("");
                secFractions = toHtml("");
            }
            selectedSecFractions = secFractions;
            // Sign selection
            if (snappedDegrees >= 0.0F && snappedDegrees <= 90.0F) {
                // Sign ranges: 0° to 90° inclusive share the first row, and 180° and 270° have
                // rows of their own. An angle outside 0..360, which a pinch or a touch in the mode
                // 3 padding can produce, matches no branch and keeps the previous rows.
                selectedTrigSigns = trigSignsQ1;
                selectedSecSigns = secSignsQ1;
            } else if (snappedDegrees > 90.0F && snappedDegrees < 180.0F) {
                selectedTrigSigns = trigSignsQ2;
                selectedSecSigns = secSignsQ2;
            } else if (snappedDegrees == 180.0F) {
                selectedTrigSigns = trigSigns180;
                selectedSecSigns = secSigns180;
            } else if (snappedDegrees > 180.0F && snappedDegrees < 270.0F) {
                selectedTrigSigns = trigSignsQ3;
                selectedSecSigns = secSignsQ3;
            } else if (snappedDegrees == 270.0F) {
                selectedTrigSigns = trigSigns270;
                selectedSecSigns = secSigns270;
            } else if (snappedDegrees > 270.0F && snappedDegrees < 360.0F) {
                selectedTrigSigns = trigSignsQ4;
                selectedSecSigns = secSignsQ4;
            }
            // Building labels with formatted values
            String secValuesPrefix;
            String degreeText;
            // The value column is chosen by precision: unrounded texts with more digits,
            // two-decimal texts when R is 1, and the R-scaled texts otherwise.
            if (showMoreDigits) {
                selectedTrigValues = toHtml(sinFontOpen + preciseSinText + fontCloseBr + cosFontOpen + preciseCosText + fontCloseBr
                        + tgFontOpen + preciseTgText + fontCloseBr + ctgFontOpen + preciseCotText + fontClose);
                secValuesPrefix = secFontOpen + preciseSecText + fontCloseBr + cosecFontOpen + preciseCosecText + fontCloseBr
                        + triangleFontOpen + preciseAreaText + fontCloseBr + alphaFontOpen;
                degreeText = preciseDegreeLabel;
            } else if (radiusScale == 1.0F) {
                selectedTrigValues = toHtml(sinFontOpen + sinAbsText + fontCloseBr + cosFontOpen + cosAbsText + fontCloseBr
                        + tgFontOpen + tgText + fontCloseBr + ctgFontOpen + cotText + fontClose);
                secValuesPrefix = secFontOpen + secText + fontCloseBr + cosecFontOpen + cosecText + fontCloseBr
                        + triangleFontOpen + areaText + fontCloseBr + alphaFontOpen;
                degreeText = angleDegreeLabel;
            } else {
                selectedTrigValues = toHtml(sinFontOpen + scaledSinText + fontCloseBr + cosFontOpen + scaledCosText + fontCloseBr
                        + tgFontOpen + scaledTgText + fontCloseBr + ctgFontOpen + scaledCotText + fontClose);
                secValuesPrefix = secFontOpen + scaledSecText + fontCloseBr + cosecFontOpen + scaledCosecText + fontCloseBr
                        + triangleFontOpen + scaledAreaText + fontCloseBr + alphaFontOpen;
                degreeText = angleDegreeLabel;
            }
            // Five value rows: sec, cosec, area, the angle in degrees and the arc length.
            selectedSecValues = toHtml(secValuesPrefix + degreeText + fontCloseBr + alphaFontOpen + arcLengthText + fontClose);
            // R itself as a coloured label. The function names get an R· prefix only when R
            // differs from 1.
            Spanned radiusLabel = toHtml("<font color='" + hypotenuseColor + "'>" + radiusScale + "</font>");
            String radiusPrefix;
            if (radiusScale == 1.0F) {
                radiusPrefix = "";
            } else {
                radiusPrefix = "<font color='" + hypotenuseColor + "'>R</font><font color='" + normalTextColor + "'>\u00b7</font>";
            }
            Spanned trigNames = toHtml(radiusPrefix + sinFontOpen + "SIN" + fontCloseBr + radiusPrefix + cosFontOpen + "COS" + fontCloseBr
                    + radiusPrefix + tgFontOpen + "TG" + fontCloseBr + radiusPrefix + ctgFontOpen + "CTG" + fontClose);
            Spanned secNames = toHtml(radiusPrefix + secFontOpen + "SEC" + fontCloseBr + radiusPrefix + cosecFontOpen + "COSEC" + fontCloseBr
                    + triangleFontOpen + "S\u25b2" + fontCloseBr + alphaFontOpen + "\u0251" + fontCloseBr + alphaFontOpen + "L" + fontClose);
            // Called on every drawn frame while a listener is set, whether or not anything
            // changed.
            listener.onLabelsChanged(radiusLabel, trigNames, secNames, selectedTrigSigns, selectedTrigValues,
                    selectedTrigFractions, selectedSecSigns, selectedSecValues, selectedSecFractions);
        }
        // Advancing animation on demand
        if (animate) {
            // Stepping after drawing means the next updateState picks up the new angle.
            advanceAnimation();
        }
    }

    /**
     * Invoked within each animation pass. Update state here, independent to drawing.
     */
    @Override
    void updateState() {
        // Each stage raises the next flag, so a layout change always rebuilds the background and
        // then the angle values, in that order. The background needs the sizes, and the angle
        // values need the radius and the mode's scale. Each flag is cleared before its work, so a
        // flag set again while that work runs stays set for the next pass.
        if (needsLayout) {
            needsLayout = false;
            computeLayout();
            needsLabels = true;
        }
        if (needsLabels) {
            needsLabels = false;
            drawStaticBackground();
            needsPaths = true;
        }
        if (needsPaths) {
            needsPaths = false;
            updateAngleValues();
        }
    }

    /**
     * Returns the drawn angle after rounding and snapping, not the raw touch angle.
     */
    public float getAngleRadian() {
        return drawAngleRadians;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns the value scale R, not the pixel radius of the circle.
     */
    public float getRadius() {
        return radiusScale;
    }

    /**
     * Without a listener, drawFrame skips building the labels.
     */
    public void clearListener() {
        listener = null;
    }

    public boolean isAnimate() {
        return animate;
    }

    /**
     * A single finger presses the centre button or drags the angle; two fingers fine-tune the
     * angle by pinching. Every event is consumed. Each path that changes currentAngleRadians
     * reaches the shared needsPaths request at the end; the early returns leave the flag
     * untouched.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            int action = event.getAction();
            // The centre button hit test is a square of side 2·centerCircleRadius around the
            // centre, not the drawn circle.
            if (action == MotionEvent.ACTION_DOWN) {
                // Pressing center
                if (Math.abs(event.getX() - centerX) < centerCircleRadius
                        && Math.abs(event.getY() - centerY) < centerCircleRadius) {
                    pressed = true;
                }
                return true;
            }
            // A release counts as a tap only if the press began on the button, ends on it, and no
            // pinch has happened since the last release. The pinch marker is cleared here in
            // either case.
            if (action == MotionEvent.ACTION_UP) {
                if (multiTouchActive) {
                    multiTouchActive = false;
                } else if (Math.abs(event.getX() - centerX) < centerCircleRadius
                        && Math.abs(event.getY() - centerY) < centerCircleRadius && pressed && listener != null) {
                    listener.onTap();
                }
                pressed = false;
                return true;
            }
            // Move angle only if not a two-finger gesture
            if (action != MotionEvent.ACTION_MOVE || multiTouchActive || pressed) {
                // Other actions, moves after a pinch, and drags that began on the button all stop
                // here without moving the angle.
                return true;
            }
            if (mode == 1 || mode == 2) {
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                // The angle from the positive x axis comes from acos of x over distance, which
                // gives 0..π. Below the centre (screen dy > 0) it is mirrored to 2π minus that
                // value. For example, dx = 100, dy = -100 gives 0.785 rad (45°), and dy = +100
                // gives 5.498 rad (315°).
                float angle = (float) Math.acos(dx / (float) Math.sqrt(dx * dx + dy * dy));
                if (dy > 0.0F) {
                    angle = 6.2831855F - angle;
                }
                currentAngleRadians = angle;
            } else if (mode == 3) {
                // The inner left edge maps to 0 and the inner right edge to 2π; width 1080 with no
                // padding and x = 810 gives 810·2π/1080 = 4.712 rad. x is not clamped, so a touch
                // in the padding falls outside that range.
                currentAngleRadians = (event.getX() - centerX + contentWidthInner / 2) * radiansPerPixel;
            } else {
                return true;
            }
        } else {
            // Three or more fingers are ignored.
            if (event.getPointerCount() != 2) {
                return true;
            }
            int actionMasked = event.getActionMasked();
            // Lifting one of two fingers leaves multiTouchActive set, so the remaining finger
            // cannot drag until it is released.
            if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                Log.i("CircleView", "MotionEvent.ACTION_POINTER_UP 2");
                return true;
            }
            if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouchActive = true;
                // A pinch stops the animation and tells the listener, then records the starting
                // angle and finger distance.
                animate = false;
                if (listener != null) {
                    listener.onDragStateChanged(false);
                }
                startPinchAngle = currentAngleRadians;
                startPinchDistance = (float) Math.sqrt(Math.pow(event.getX(1) - event.getX(0), 2.0)
                        + Math.pow(event.getY(1) - event.getY(0), 2.0));
                return true;
            }
            if (actionMasked != MotionEvent.ACTION_MOVE) {
                return true;
            }
            Log.i("CircleView", "MotionEvent.ACTION_MOVE 2");
            // Change in finger distance since the pinch began, in pixels. Dividing by 50000 means
            // 500 px of spread adds 0.01 rad, about 0.57°.
            float diff = (float) Math.sqrt(Math.pow(event.getX(1) - event.getX(0), 2.0)
                    + Math.pow(event.getY(1) - event.getY(0), 2.0)) - startPinchDistance;
            // Fine adjustment of the angle by pinching
            currentAngleRadians = startPinchAngle + diff / 50000.0F;
        }
        // Reached only after a drag or pinch move; it asks updateState to recompute the derived
        // values.
        needsPaths = true;
        return true;
    }

    public boolean isIntegerDegrees() {
        return integerDegrees;
    }

    public boolean isShowArcLength() {
        return showArcLength;
    }

    public boolean isShowCos() {
        return showCos;
    }

    public boolean isShowCosec() {
        return showCosec;
    }

    /**
     * Sets the raw angle; snapping and rounding still apply when the values are recomputed.
     */
    public void setAngleRadian(float angleRadian) {
        this.currentAngleRadians = angleRadian;
        needsPaths = true;
    }

    /**
     * Takes effect at the end of the next frame, where advanceAnimation runs while this is true.
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /**
     * Flags recomputation, since both the drawn angle and the degree text depend on this setting.
     */
    public void setIntegerDegrees(boolean integerDegrees) {
        this.integerDegrees = integerDegrees;
        needsPaths = true;
    }

    public void setListener(CircleListener listener) {
        this.listener = listener;
    }

    /**
     * The mode changes the endpoint scaling and the whole background, so a full layout pass is
     * requested.
     */
    public void setMode(int mode) {
        this.mode = mode;
        needsLayout = true;
    }

    /**
     * Sets R. Only the texts change, so only the angle values are recomputed.
     */
    public void setRadius(float radius) {
        this.radiusScale = radius;
        needsPaths = true;
    }

    public void setShowArcLength(boolean showArcLength) {
        this.showArcLength = showArcLength;
    }

    /**
     * drawFrame reads this directly on the next frame. The mode 3 curves live in the background
     * bitmap and change only at its next rebuild, which this setter does not request.
     */
    public void setShowCos(boolean showCos) {
        this.showCos = showCos;
    }

    /**
     * Like the other function toggles, this requests no recomputation; the brackets, axis segments
     * and mode 3 marker follow on the next frame.
     */
    public void setShowCosec(boolean showCosec) {
        this.showCosec = showCosec;
    }

    public void setShowCtg(boolean showCtg) {
        this.showCtg = showCtg;
    }

    /**
     * Labels live in the background bitmap, so only a background rebuild is requested, not a new
     * layout.
     */
    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        needsLabels = true;
    }

    /**
     * The minutes format is built in updateAngleValues and is ignored while whole degrees are on.
     */
    public void setShowMinSec(boolean showMinSec) {
        this.showMinSec = showMinSec;
        needsPaths = true;
    }

    public void setShowMoreDigits(boolean showMoreDigits) {
        // The precise texts are computed with the angle values, so those are recomputed.
        this.showMoreDigits = showMoreDigits;
        needsPaths = true;
    }

    public void setShowSec(boolean showSec) {
        this.showSec = showSec;
    }

    public void setShowSin(boolean showSin) {
        this.showSin = showSin;
    }

    public void setShowTg(boolean showTg) {
        this.showTg = showTg;
    }

    /**
     * No recomputation is requested, so the change appears after the next angle change.
     */
    public void setSnapToBasicAngles(boolean snapToBasicAngles) {
        this.snapToBasicAngles = snapToBasicAngles;
    }

    /**
     * A new surface size reaches computeLayout through getWidth and getHeight on the next
     * updateState.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        needsLayout = true;
    }

    public boolean isShowCtg() {
        return showCtg;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowMinSec() {
        return showMinSec;
    }

    public boolean isShowMoreDigits() {
        return showMoreDigits;
    }

    public boolean isShowSec() {
        return showSec;
    }

    public boolean isShowSin() {
        return showSin;
    }

    public boolean isShowTg() {
        return showTg;
    }

    /**
     * Callbacks for the hosting screen: a tap on the centre button, the start of a pinch (reported
     * with false), and, every frame, the HTML pieces for the values table.
     */
    public interface CircleListener {
        void onTap();

        void onDragStateChanged(boolean dragging);

        /**
         * Names, signs, values and fractions arrive as matching columns: four rows for sin, cos,
         * tg and ctg, and a second set of rows for sec, cosec, area, angle and, in the names and
         * values, the arc length.
         */
        void onLabelsChanged(Spanned radiusLabel, Spanned trigNames, Spanned secNames, Spanned trigSigns,
                             Spanned trigValues, Spanned trigFractions, Spanned secSigns, Spanned secValues,
                             Spanned secFractions);
    }
}
