// Stand-in for the text filters of the native library filter-native-lib (not available):
// DrawText, DrawTextStrokeShadow, DrawTextMultiBackground, DrawTextSingleBackground,
// DrawTextDecorations and DrawTextWatermark, drawn with Canvas and StaticLayout from the parameters
// the FilterDrawText* classes send. Sizes are in template pixels, multiplied by outputScale.
package com.belvotro.davinci.imageprocessor.util.nativefilter;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TextRenderer implements NativeFilterContext.Renderer {

    static final List<String> FILTER_NAMES = Arrays.asList("DrawText", "DrawTextStrokeShadow",
            "DrawTextMultiBackground", "DrawTextSingleBackground", "DrawTextDecorations", "DrawTextWatermark");

    private static final int EXTEND_TYPE_SHADOW = 1;
    private static final int ALIGN_START = 1;
    private static final int ALIGN_END = 2;

    private static final Map<String, Typeface> TYPEFACES = new ConcurrentHashMap<>();

    private final String filterName;
    private Frame frame;

    TextRenderer(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public void measure(NativeFilterContext params, int[] size) {
        frame = layout(params);
        size[0] = frame.width;
        size[1] = frame.height;
    }

    @Override
    public int render(NativeFilterContext params, Bitmap output) {
        if (frame == null) {
            frame = layout(params);
        }
        Canvas canvas = new Canvas(output);
        if (output.getWidth() != frame.width || output.getHeight() != frame.height) {
            canvas.scale(output.getWidth() / (float) frame.width, output.getHeight() / (float) frame.height);
        }
        frame.draw(canvas);
        return 0;
    }

    private Frame layout(NativeFilterContext params) {
        float scale = (float) params.getDouble("outputScale", 1.0);
        List<Style> styles = new ArrayList<>();
        List<Map<String, Object>> items = params.getArray("textParameters", 0);
        int count = Math.min(params.getInt("textParametersCount", items.size()), items.size());
        for (int i = 0; i < count; i++) {
            styles.add(new Style(params, i, items.get(i), scale));
        }
        switch (filterName) {
            case "DrawTextSingleBackground":
                return singleBackground(params, styles, scale);
            case "DrawTextDecorations":
                return new DecoratedFrame(stack(styles, 0), params.getArray("decorations", 0), scale);
            case "DrawTextWatermark":
                return new WatermarkFrame(params, stack(styles, 0), styles, scale);
            default:
                return stack(styles, 0);
        }
    }

    /**
     * Text blocks one under the other; shrink lowers every font size by that many template pixels,
     * down to each style's minimum.
     */
    private StackFrame stack(List<Style> styles, int shrink) {
        List<Block> blocks = new ArrayList<>();
        for (Style style : styles) {
            blocks.add("DrawTextMultiBackground".equals(filterName)
                    ? new MultiBackgroundBlock(style) : new TextBlock(style, shrink));
        }
        return new StackFrame(blocks);
    }

    /**
     * A background image of the given size with the text fitted into it, inside the spaces.
     */
    private Frame singleBackground(NativeFilterContext params, List<Style> styles, float scale) {
        Bitmap background = params.getBitmap("backgroundImage");
        float width = params.getInt("width", 0) * scale;
        float height = params.getInt("height", 0) * scale;
        if ((width <= 0 || height <= 0) && background != null) {
            width = background.getWidth();
            height = background.getHeight();
        }
        RectF inner = new RectF(params.getInt("spaceLeft", 0) * scale, params.getInt("spaceTop", 0) * scale,
                width - params.getInt("spaceRight", 0) * scale, height - params.getInt("spaceBottom", 0) * scale);
        for (Style style : styles) {
            if (inner.width() > 0) {
                style.maxWidth = Math.min(style.maxWidth, inner.width());
            }
        }
        StackFrame text = stack(styles, 0);
        int maxShrink = 0;
        for (Style style : styles) {
            maxShrink = Math.max(maxShrink, (int) (style.fontSize - style.minFontSize));
        }
        for (int shrink = 1; shrink <= maxShrink && (text.width > inner.width() || text.height > inner.height()); shrink++) {
            text = stack(styles, shrink);
        }
        if (width <= 0 || height <= 0) {
            return text;
        }
        return new SingleBackgroundFrame(background, (int) Math.ceil(width), (int) Math.ceil(height), inner, text,
                styles.isEmpty() ? null : styles.get(0));
    }

    // region styles and blocks

    /**
     * One entry of textParameters with its nested arrays.
     */
    private static final class Style {
        final int index;
        final float scale;
        final String content;
        final Typeface typeface;
        final float fontSize;
        final float minFontSize;
        final int gradientAngle;
        final int[] colors;
        final float[] positions;
        final double arcDegree;
        final float charSpace;
        final float lineSpace;
        float maxWidth;
        final float paddingLeft;
        final float paddingTop;
        final float paddingRight;
        final float paddingBottom;
        final int italic;
        final int align;
        final int alignVertical;
        final int writingMode;
        final int rotate;
        final List<Map<String, Object>> extendData;
        final Map<String, Object> values;
        final List<Map<String, Object>> backgroundImages;
        final List<Map<String, Object>> charRotates;

        Style(NativeFilterContext params, int index, Map<String, Object> values, float scale) {
            this.index = index;
            this.scale = scale;
            this.values = values;
            String text = NativeFilterContext.stringOf(values, "content");
            content = text != null ? text : "";
            typeface = typefaceOf(NativeFilterContext.stringOf(values, "fontLink"));
            fontSize = NativeFilterContext.intOf(values, "fontSize", 15);
            minFontSize = Math.max(1, Math.min(fontSize, NativeFilterContext.intOf(values, "minFontSize", (int) fontSize)));
            gradientAngle = NativeFilterContext.intOf(values, "gradientAngle", 0);
            List<Map<String, Object>> gradient = params.getArray("gradientColors", index);
            colors = new int[gradient.size()];
            positions = new float[gradient.size()];
            boolean ordered = gradient.size() > 1;
            for (int i = 0; i < gradient.size(); i++) {
                Map<String, Object> color = gradient.get(i);
                colors[i] = Color.rgb(NativeFilterContext.intOf(color, "colorR", 0),
                        NativeFilterContext.intOf(color, "colorG", 0), NativeFilterContext.intOf(color, "colorB", 0));
                positions[i] = (float) NativeFilterContext.doubleOf(color, "colorGrade", 1.0);
                ordered &= positions[i] >= 0f && positions[i] <= 1f && (i == 0 || positions[i] >= positions[i - 1]);
            }
            if (!ordered) {
                for (int i = 0; i < positions.length; i++) {
                    positions[i] = positions.length > 1 ? i / (float) (positions.length - 1) : 0f;
                }
            }
            arcDegree = NativeFilterContext.doubleOf(values, "arcDegree", 0);
            charSpace = NativeFilterContext.intOf(values, "charSpacePx", 0);
            lineSpace = NativeFilterContext.intOf(values, "lineSpacePx", 0);
            maxWidth = NativeFilterContext.intOf(values, "maxWidth", 9999) * scale;
            paddingLeft = NativeFilterContext.intOf(values, "paddingLeft", 0) * scale;
            paddingTop = NativeFilterContext.intOf(values, "paddingTop", 0) * scale;
            paddingRight = NativeFilterContext.intOf(values, "paddingRight", 0) * scale;
            paddingBottom = NativeFilterContext.intOf(values, "paddingBottom", 0) * scale;
            italic = NativeFilterContext.intOf(values, "italic", 0);
            align = NativeFilterContext.intOf(values, "textAlignment", 0);
            alignVertical = NativeFilterContext.intOf(values, "textAlignmentVertical", 0);
            writingMode = NativeFilterContext.intOf(values, "writingMode", 0);
            rotate = NativeFilterContext.intOf(values, "rotate", 0);
            extendData = params.getArray("extendData", index);
            backgroundImages = params.getArray("backgroundImages", index);
            charRotates = params.getArray("charRotates", index);
        }

        int fillColor() {
            return colors.length > 0 ? colors[0] : Color.BLACK;
        }

        TextPaint paint(float size) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(typeface);
            paint.setTextSize(size * scale);
            if (size > 0) {
                paint.setLetterSpacing(charSpace / size);
            }
            paint.setTextSkewX(-italic / 200f);
            return paint;
        }

        private static Typeface typefaceOf(String path) {
            if (path == null || path.isEmpty() || !new File(path).isFile()) {
                return Typeface.DEFAULT;
            }
            Typeface typeface = TYPEFACES.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromFile(path);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                TYPEFACES.put(path, typeface);
            }
            return typeface;
        }
    }

    private abstract static class Frame {
        int width = 1;
        int height = 1;

        abstract void draw(Canvas canvas);
    }

    /**
     * One character (or run) placed at a baseline point, rotated about a pivot.
     */
    private static final class Glyph {
        final String text;
        final float x;
        final float y;
        final float rotation;
        final float pivotX;
        final float pivotY;

        Glyph(String text, float x, float y, float rotation, float pivotX, float pivotY) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.rotation = rotation;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }
    }

    /**
     * A laid-out style: its content box, paddings and the room its stroke and shadow layers take.
     */
    private abstract static class Block extends Frame {
        final Style style;
        TextPaint paint;
        Layout layout;
        final List<Glyph> glyphs = new ArrayList<>();
        final RectF bounds = new RectF();
        private boolean hasBounds;
        float margin;

        Block(Style style) {
            this.style = style;
        }

        void finish() {
            for (Map<String, Object> layer : style.extendData) {
                float extent;
                if (NativeFilterContext.intOf(layer, "type", 0) == EXTEND_TYPE_SHADOW) {
                    extent = (Math.max(Math.abs(NativeFilterContext.intOf(layer, "shadowH", 0)),
                            Math.abs(NativeFilterContext.intOf(layer, "shadowV", 0)))
                            + NativeFilterContext.intOf(layer, "shadowBlur", 0)) * style.scale;
                } else {
                    extent = NativeFilterContext.intOf(layer, "strokeWidth", 0) * style.scale;
                }
                margin = Math.max(margin, extent);
            }
            width = Math.max(1, (int) Math.ceil(bounds.width() + style.paddingLeft + style.paddingRight + 2 * margin));
            height = Math.max(1, (int) Math.ceil(bounds.height() + style.paddingTop + style.paddingBottom + 2 * margin));
        }

        void addGlyph(Glyph glyph) {
            glyphs.add(glyph);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            RectF box = new RectF(glyph.x, glyph.y + metrics.ascent, glyph.x + paint.measureText(glyph.text),
                    glyph.y + metrics.descent);
            rotated(box, glyph.rotation, glyph.pivotX, glyph.pivotY);
            union(box);
        }

        void union(RectF box) {
            if (hasBounds) {
                bounds.union(box);
            } else {
                bounds.set(box);
                hasBounds = true;
            }
        }

        /**
         * Drawn under the text; nothing by default.
         */
        void drawBackground(Canvas canvas) {
        }

        @Override
        void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(margin + style.paddingLeft - bounds.left, margin + style.paddingTop - bounds.top);
            drawBackground(canvas);
            for (Map<String, Object> layer : style.extendData) {
                if (NativeFilterContext.intOf(layer, "type", 0) != EXTEND_TYPE_SHADOW) {
                    continue;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(null);
                paint.setColor(Color.argb(NativeFilterContext.intOf(layer, "shadowColorA", 255),
                        NativeFilterContext.intOf(layer, "shadowColorR", 0), NativeFilterContext.intOf(layer, "shadowColorG", 0),
                        NativeFilterContext.intOf(layer, "shadowColorB", 0)));
                float blur = NativeFilterContext.intOf(layer, "shadowBlur", 0) * style.scale;
                paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
                float dx = NativeFilterContext.intOf(layer, "shadowH", 0) * style.scale;
                float dy = NativeFilterContext.intOf(layer, "shadowV", 0) * style.scale;
                canvas.translate(dx, dy);
                drawContent(canvas);
                canvas.translate(-dx, -dy);
                paint.setMaskFilter(null);
            }
            // Wider strokes go under narrower ones, so each stays visible.
            List<Map<String, Object>> strokes = new ArrayList<>();
            for (Map<String, Object> layer : style.extendData) {
                if (NativeFilterContext.intOf(layer, "type", 0) != EXTEND_TYPE_SHADOW) {
                    strokes.add(layer);
                }
            }
            Collections.sort(strokes, (a, b) -> NativeFilterContext.intOf(b, "strokeWidth", 0)
                    - NativeFilterContext.intOf(a, "strokeWidth", 0));
            for (Map<String, Object> layer : strokes) {
                float strokeWidth = NativeFilterContext.intOf(layer, "strokeWidth", 0) * style.scale;
                if (strokeWidth <= 0) {
                    continue;
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(strokeWidth * 2);
                paint.setShader(null);
                paint.setColor(Color.argb(NativeFilterContext.intOf(layer, "strokeColorA", 255),
                        NativeFilterContext.intOf(layer, "strokeColorR", 0), NativeFilterContext.intOf(layer, "strokeColorG", 0),
                        NativeFilterContext.intOf(layer, "strokeColorB", 0)));
                drawContent(canvas);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(style.fillColor());
            paint.setShader(gradient());
            drawContent(canvas);
            paint.setShader(null);
            canvas.restore();
        }

        private Shader gradient() {
            if (style.colors.length < 2 || bounds.isEmpty()) {
                return null;
            }
            double angle = Math.toRadians(style.gradientAngle);
            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            float half = Math.abs(bounds.width() / 2 * dx) + Math.abs(bounds.height() / 2 * dy);
            return new LinearGradient(bounds.centerX() - dx * half, bounds.centerY() - dy * half,
                    bounds.centerX() + dx * half, bounds.centerY() + dy * half,
                    style.colors, style.positions, Shader.TileMode.CLAMP);
        }

        private void drawContent(Canvas canvas) {
            if (layout != null) {
                layout.draw(canvas);
                return;
            }
            for (Glyph glyph : glyphs) {
                canvas.save();
                canvas.rotate(glyph.rotation, glyph.pivotX, glyph.pivotY);
                canvas.drawText(glyph.text, glyph.x, glyph.y, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Lines wrapped at maxWidth, columns for vertical writing, or one line along an arc.
     */
    private static final class TextBlock extends Block {

        TextBlock(Style style, int shrink) {
            super(style);
            float size = Math.max(style.minFontSize, style.fontSize - shrink);
            paint = style.paint(size);
            if (style.writingMode != 0) {
                layoutVertical(size * style.scale);
            } else if (style.arcDegree != 0) {
                layoutArc();
            } else {
                layoutLines();
            }
            finish();
        }

        private void layoutLines() {
            String content = style.content;
            float desired = Layout.getDesiredWidth(content, paint);
            int width = Math.max(1, (int) Math.ceil(Math.min(desired, style.maxWidth)));
            Layout.Alignment alignment = style.align == ALIGN_START ? Layout.Alignment.ALIGN_NORMAL
                    : style.align == ALIGN_END ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            layout = StaticLayout.Builder.obtain(content, 0, content.length(), paint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(style.lineSpace * style.scale, 1f)
                    .setIncludePad(false)
                    .build();
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        /**
         * Writing mode 1 puts the columns left to right, 2 right to left; maxWidth bounds a column.
         */
        private void layoutVertical(float cell) {
            float charAdvance = cell + style.charSpace * style.scale;
            float columnAdvance = cell + style.lineSpace * style.scale;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            List<float[]> cells = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            int column = 0;
            int row = 0;
            String content = style.content;
            for (int i = 0; i < content.length(); ) {
                int codePoint = content.codePointAt(i);
                i += Character.charCount(codePoint);
                if (codePoint == '\n') {
                    column++;
                    row = 0;
                    continue;
                }
                if (row > 0 && row * charAdvance + cell > style.maxWidth) {
                    column++;
                    row = 0;
                }
                cells.add(new float[]{column, row});
                texts.add(new String(Character.toChars(codePoint)));
                row++;
            }
            int columns = column + 1;
            for (int i = 0; i < texts.size(); i++) {
                float[] position = cells.get(i);
                int col = style.writingMode == 2 ? columns - 1 - (int) position[0] : (int) position[0];
                float left = col * columnAdvance + (cell - paint.measureText(texts.get(i))) / 2;
                float top = position[1] * charAdvance;
                float baseline = top + (cell - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent;
                addGlyph(new Glyph(texts.get(i), left, baseline, 0, 0, 0));
            }
        }

        /**
         * One line bent along a circle arc of arcDegree degrees; positive bulges upwards.
         */
        private void layoutArc() {
            String line = style.content.replace('\n', ' ');
            float length = paint.measureText(line);
            double theta = Math.min(Math.toRadians(Math.abs(style.arcDegree)), Math.PI * 2 * 0.999);
            if (length <= 0 || theta <= 0) {
                layoutLines();
                return;
            }
            double radius = length / theta;
            float x = 0;
            for (int i = 0; i < line.length(); ) {
                int codePoint = line.codePointAt(i);
                i += Character.charCount(codePoint);
                String text = new String(Character.toChars(codePoint));
                float advance = paint.measureText(text);
                double angle = (x + advance / 2 - length / 2) / radius;
                float pivotX = (float) (radius * Math.sin(angle));
                float pivotY = (float) (style.arcDegree > 0 ? -radius * Math.cos(angle) : radius * Math.cos(angle));
                float rotation = (float) Math.toDegrees(style.arcDegree > 0 ? angle : -angle);
                addGlyph(new Glyph(text, pivotX - advance / 2, pivotY, rotation, pivotX, pivotY));
                x += advance;
            }
        }
    }

    /**
     * Each character on its own background image, at charStep apart; images and characters may be
     * rotated one by one.
     */
    private static final class MultiBackgroundBlock extends Block {
        private final List<Bitmap> images = new ArrayList<>();
        private final List<RectF> imageRects = new ArrayList<>();
        private final List<Float> imageRotations = new ArrayList<>();
        private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        MultiBackgroundBlock(Style style) {
            super(style);
            paint = style.paint(style.fontSize);
            float scale = style.scale;
            float cell = style.fontSize * scale;
            int charStep = NativeFilterContext.intOf(style.values, "charStep", 0);
            int maxCharCount = NativeFilterContext.intOf(style.values, "maxCharCount", 99999);
            float imageWidth = NativeFilterContext.intOf(style.values, "imageWidth", 0) * scale;
            float imageHeight = NativeFilterContext.intOf(style.values, "imageHeight", 0) * scale;
            int offsetH = NativeFilterContext.intOf(style.values, "imageOffsetH", 0);
            int offsetV = NativeFilterContext.intOf(style.values, "imageOffsetV", 0);
            boolean vertical = style.writingMode != 0;
            List<Bitmap> backgrounds = new ArrayList<>();
            for (Map<String, Object> item : style.backgroundImages) {
                Bitmap image = NativeFilterContext.bitmapOf(item, "image");
                if (image != null) {
                    backgrounds.add(image);
                }
            }
            if (NativeFilterContext.intOf(style.values, "charFilterMode", 0) == 1) {
                // Grey of the image becomes alpha, the text colour its colour.
                int color = style.fillColor();
                imagePaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                        0, 0, 0, 0, Color.red(color),
                        0, 0, 0, 0, Color.green(color),
                        0, 0, 0, 0, Color.blue(color),
                        0.299f, 0.587f, 0.114f, 0, 0})));
            }
            float advance = cell + charStep * scale;
            float lineAdvance = Math.max(cell, vertical ? imageWidth : imageHeight) + style.lineSpace * scale;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            int line = 0;
            int position = 0;
            int drawn = 0;
            String content = style.content;
            for (int i = 0; i < content.length() && drawn < maxCharCount; ) {
                int codePoint = content.codePointAt(i);
                i += Character.charCount(codePoint);
                if (codePoint == '\n') {
                    line++;
                    position = 0;
                    continue;
                }
                float cellLeft = vertical ? line * lineAdvance : position * advance;
                float cellTop = vertical ? position * advance : line * lineAdvance;
                float centerX = offsetH == 0 && offsetV == 0 ? cellLeft + cell / 2 : cellLeft + offsetH * scale;
                float centerY = offsetH == 0 && offsetV == 0 ? cellTop + cell / 2 : cellTop + offsetV * scale;
                float rotation = style.charRotates.isEmpty() ? 0
                        : NativeFilterContext.intOf(style.charRotates.get(drawn % style.charRotates.size()), "rotate", 0);
                if (!backgrounds.isEmpty()) {
                    Bitmap image = backgrounds.get(drawn % backgrounds.size());
                    float w = imageWidth > 0 ? imageWidth : cell;
                    float h = imageHeight > 0 ? imageHeight : cell;
                    RectF rect = new RectF(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
                    images.add(image);
                    imageRects.add(rect);
                    imageRotations.add(rotation);
                    RectF box = new RectF(rect);
                    rotated(box, rotation, centerX, centerY);
                    union(box);
                }
                String text = new String(Character.toChars(codePoint));
                float left = cellLeft + (cell - paint.measureText(text)) / 2;
                float baseline = cellTop + (cell - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent;
                addGlyph(new Glyph(text, left, baseline, rotation, centerX, centerY));
                position++;
                drawn++;
            }
            finish();
        }

        @Override
        void drawBackground(Canvas canvas) {
            for (int i = 0; i < images.size(); i++) {
                RectF rect = imageRects.get(i);
                canvas.save();
                canvas.rotate(imageRotations.get(i), rect.centerX(), rect.centerY());
                canvas.drawBitmap(images.get(i), null, rect, imagePaint);
                canvas.restore();
            }
        }
    }

    // endregion

    // region frames

    private static final class StackFrame extends Frame {
        final List<Block> blocks;
        final List<RectF> rects = new ArrayList<>();

        StackFrame(List<Block> blocks) {
            this.blocks = blocks;
            int maxWidth = 1;
            for (Block block : blocks) {
                maxWidth = Math.max(maxWidth, block.width);
            }
            float top = 0;
            for (Block block : blocks) {
                float left = block.style.align == ALIGN_START ? 0
                        : block.style.align == ALIGN_END ? maxWidth - block.width : (maxWidth - block.width) / 2f;
                rects.add(new RectF(left, top, left + block.width, top + block.height));
                top += block.height;
            }
            width = maxWidth;
            height = Math.max(1, (int) Math.ceil(top));
        }

        @Override
        void draw(Canvas canvas) {
            for (int i = 0; i < blocks.size(); i++) {
                canvas.save();
                canvas.translate(rects.get(i).left, rects.get(i).top);
                blocks.get(i).draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * The background stretched over the whole size, the text centred in the space left inside it
     * (textAlignmentVertical 1 puts it at the top) and turned by the first style's rotate.
     */
    private static final class SingleBackgroundFrame extends Frame {
        private final Bitmap background;
        private final RectF inner;
        private final StackFrame text;
        private final Style style;

        SingleBackgroundFrame(Bitmap background, int width, int height, RectF inner, StackFrame text, Style style) {
            this.background = background;
            this.width = width;
            this.height = height;
            this.inner = inner;
            this.text = text;
            this.style = style;
        }

        @Override
        void draw(Canvas canvas) {
            if (background != null) {
                canvas.drawBitmap(background, null, new RectF(0, 0, width, height),
                        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            }
            int align = style != null ? style.align : 0;
            float left = align == ALIGN_START ? inner.left
                    : align == ALIGN_END ? inner.right - text.width : inner.centerX() - text.width / 2f;
            float top = style != null && style.alignVertical == 1 ? inner.top : inner.centerY() - text.height / 2f;
            canvas.save();
            if (style != null) {
                canvas.rotate(style.rotate, inner.centerX(), inner.centerY());
            }
            canvas.translate(left, top);
            text.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Boxes (colour or image, rounded) under the text block they belong to (index): width and height
     * 0 take the block's size; direction 0 measures the location from the left/top edge, otherwise
     * from the right/bottom edge.
     */
    private static final class DecoratedFrame extends Frame {
        private final StackFrame text;
        private final List<RectF> boxes = new ArrayList<>();
        private final List<Map<String, Object>> decorations;
        private final float scale;
        private final RectF bounds;

        DecoratedFrame(StackFrame text, List<Map<String, Object>> decorations, float scale) {
            this.text = text;
            this.decorations = decorations;
            this.scale = scale;
            bounds = new RectF(0, 0, text.width, text.height);
            for (Map<String, Object> decoration : decorations) {
                RectF block = text.rects.isEmpty() ? new RectF(bounds) : text.rects.get(
                        Math.max(0, Math.min(text.rects.size() - 1, NativeFilterContext.intOf(decoration, "index", 0))));
                float w = NativeFilterContext.intOf(decoration, "width", 0) * scale;
                float h = NativeFilterContext.intOf(decoration, "height", 0) * scale;
                w = w > 0 ? w : block.width();
                h = h > 0 ? h : block.height();
                float locationH = NativeFilterContext.intOf(decoration, "locationH", 0) * scale;
                float locationV = NativeFilterContext.intOf(decoration, "locationV", 0) * scale;
                float left = NativeFilterContext.intOf(decoration, "directionH", 0) == 0
                        ? block.left + locationH : block.right - locationH - w;
                float top = NativeFilterContext.intOf(decoration, "directionV", 0) == 0
                        ? block.top + locationV : block.bottom - locationV - h;
                RectF box = new RectF(left, top, left + w, top + h);
                boxes.add(box);
                bounds.union(box);
            }
            width = Math.max(1, (int) Math.ceil(bounds.width()));
            height = Math.max(1, (int) Math.ceil(bounds.height()));
        }

        @Override
        void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(-bounds.left, -bounds.top);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            for (int i = 0; i < boxes.size(); i++) {
                Map<String, Object> decoration = decorations.get(i);
                RectF box = boxes.get(i);
                float radius = NativeFilterContext.intOf(decoration, "radius", 0) * scale;
                Bitmap image = NativeFilterContext.bitmapOf(decoration, "backgroundImage");
                if (image != null) {
                    canvas.save();
                    Path clip = new Path();
                    clip.addRoundRect(box, radius, radius, Path.Direction.CW);
                    canvas.clipPath(clip);
                    canvas.drawBitmap(image, null, box, paint);
                    canvas.restore();
                } else {
                    paint.setColor(Color.argb(NativeFilterContext.intOf(decoration, "backgroundColorA", 255),
                            NativeFilterContext.intOf(decoration, "backgroundColorR", 0),
                            NativeFilterContext.intOf(decoration, "backgroundColorG", 0),
                            NativeFilterContext.intOf(decoration, "backgroundColorB", 0)));
                    canvas.drawRoundRect(box, radius, radius, paint);
                }
            }
            text.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The text block repeated over width x height from (left, top): spaceHorizontal/spaceVertical
     * percent of the block apart, each row shifted by lineShifting blocks, all turned by the
     * style's rotate and drawn at opacity. Without a size, the block alone.
     */
    private static final class WatermarkFrame extends Frame {
        private final StackFrame tile;
        private final float left;
        private final float top;
        private final float pitchX;
        private final float pitchY;
        private final double lineShifting;
        private final int alpha;
        private final int rotate;
        private final boolean tiled;

        WatermarkFrame(NativeFilterContext params, StackFrame tile, List<Style> styles, float scale) {
            this.tile = tile;
            int w = (int) Math.ceil(params.getInt("width", 0) * scale);
            int h = (int) Math.ceil(params.getInt("height", 0) * scale);
            tiled = w > 0 && h > 0;
            width = tiled ? w : tile.width;
            height = tiled ? h : tile.height;
            left = params.getInt("left", 0) * scale;
            top = params.getInt("top", 0) * scale;
            pitchX = Math.max(1f, tile.width * (1 + params.getInt("spaceHorizontal", 0) / 100f));
            pitchY = Math.max(1f, tile.height * (1 + params.getInt("spaceVertical", 0) / 100f));
            lineShifting = params.getDouble("lineShifting", 1.0);
            alpha = Math.round((float) Math.max(0, Math.min(1, params.getDouble("opacity", 1.0))) * 255);
            rotate = styles.isEmpty() ? 0 : styles.get(0).rotate;
        }

        @Override
        void draw(Canvas canvas) {
            canvas.saveLayerAlpha(0, 0, width, height, alpha);
            if (!tiled) {
                tile.draw(canvas);
                canvas.restore();
                return;
            }
            canvas.rotate(rotate, width / 2f, height / 2f);
            float reach = (float) Math.hypot(width, height);
            int firstRow = (int) Math.floor((-reach - top) / pitchY);
            int lastRow = (int) Math.ceil((height + reach - top) / pitchY);
            for (int row = firstRow; row <= lastRow; row++) {
                float y = top + row * pitchY;
                float shift = (float) ((row * lineShifting * tile.width) % pitchX);
                float x = left + shift - (float) Math.ceil((left + shift + reach) / pitchX) * pitchX;
                for (; x <= width + reach; x += pitchX) {
                    canvas.save();
                    canvas.translate(x, y);
                    tile.draw(canvas);
                    canvas.restore();
                }
            }
            canvas.restore();
        }
    }

    // endregion

    private static void rotated(RectF box, float degrees, float pivotX, float pivotY) {
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, pivotX, pivotY);
            matrix.mapRect(box);
        }
    }
}
