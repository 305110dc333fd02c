package ly.img.android.pesdk.utils;

import ly.img.android.state.pool.PoolItem;
import ly.img.android.state.pool.Transformation;

/**
 * A focus area (a position, an angle and an inner and an outer radius) in three spaces: the source
 * space of the settings (position and radii relative to the image size; the radii to its longer
 * side), the raw space of image pixels, and the space the transformation maps the image into
 * (the stage), where the getters and setters without prefix work. Angles are in degrees.
 * A sprite (a text or a sticker) uses the same spaces, with a width and a height in place of the
 * radii (source values relative to the image's longer side, like the radii).
 */
public class PooledVector implements PoolItem {

    public static final Pool POOL = new Pool();

    public static final class Pool {
        private Pool() {
        }

        public PooledVector obtain() {
            return new PooledVector();
        }
    }

    private final Transformation transformation = Transformation.permanent();
    private float width = 1;
    private float height = 1;
    private float rawX;
    private float rawY;
    private float rawInnerRadius;
    private float rawOuterRadius;
    private float sourceAngle;
    private float rawWidth;
    private float rawHeight;
    private PoolItem parent;

    /**
     * @param transformation maps image pixels into the stage.
     * @param width          the image width in pixels.
     * @param height         the image height in pixels.
     */
    public void setBounds(Transformation transformation, int width, int height) {
        this.transformation.set(transformation);
        this.width = Math.max(width, 1);
        this.height = Math.max(height, 1);
    }

    /**
     * Sets the area from source values.
     */
    public void set(double x, double y, double innerRadius, double outerRadius, float angle) {
        setRaw((float) (x * width), (float) (y * height), (float) (innerRadius * size()), (float) (outerRadius * size()), angle);
    }

    /**
     * Sets the area from raw values; the angle is the source angle.
     */
    public void setRaw(float x, float y, float innerRadius, float outerRadius, float angle) {
        rawX = x;
        rawY = y;
        rawInnerRadius = innerRadius;
        rawOuterRadius = outerRadius;
        sourceAngle = angle;
    }

    private float size() {
        return Math.max(width, height);
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public float getRawInnerRadius() {
        return rawInnerRadius;
    }

    public float getRawOuterRadius() {
        return rawOuterRadius;
    }

    public double getSourceX() {
        return rawX / width;
    }

    public double getSourceY() {
        return rawY / height;
    }

    public double getSourceInnerRadius() {
        return rawInnerRadius / size();
    }

    public double getSourceOuterRadius() {
        return rawOuterRadius / size();
    }

    public float getSourceAngle() {
        return sourceAngle;
    }

    private float[] position() {
        float[] point = {rawX, rawY};
        transformation.mapPoints(point);
        return point;
    }

    public float getX() {
        return position()[0];
    }

    public float getY() {
        return position()[1];
    }

    /**
     * @return the angle in the stage: the source angle turned by the rotation of the transformation.
     */
    public float getAngle() {
        return sourceAngle + rotation();
    }

    private float rotation() {
        float[] vector = {1, 0};
        transformation.mapVectors(vector);
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }

    public float getInnerRadius() {
        return transformation.mapRadius(rawInnerRadius);
    }

    public float getOuterRadius() {
        return transformation.mapRadius(rawOuterRadius);
    }

    public void setAngle(float angle) {
        sourceAngle = angle - rotation();
    }

    public void setInnerRadius(float radius) {
        rawInnerRadius = radius / transformation.mapRadius(1);
    }

    public void setOuterRadius(float radius) {
        rawOuterRadius = radius / transformation.mapRadius(1);
    }

    /**
     * Moves the position to x, y in the stage.
     */
    public void setPosition(float x, float y) {
        float[] point = {x, y};
        Transformation inverse = Transformation.obtain();
        transformation.invert(inverse);
        inverse.mapPoints(point);
        inverse.recycle();
        rawX = point[0];
        rawY = point[1];
    }

    public void translate(float dx, float dy) {
        float[] point = position();
        setPosition(point[0] + dx, point[1] + dy);
    }

    /**
     * Moves the position to x, y in the stage (the synthetic form of moveTo(x, y) with its two
     * optional arguments left out).
     */
    public static void moveTo$default(PooledVector vector, float x, float y, float unused1, float unused2, int mask, Object marker) {
        vector.setPosition(x, y);
    }

    /**
     * Nothing to release: vectors are not pooled.
     */
    @Override
    public void recycle() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void setParent(PoolItem parent) {
        this.parent = parent;
    }

    @Override
    public PoolItem getParent() {
        return parent;
    }

    /**
     * @param transformation maps image pixels into the stage; null for none.
     */
    public void setTransform(Transformation transformation, int width, int height) {
        setBounds(transformation, width, height);
    }

    /**
     * Sets the sprite from source values.
     */
    public void setFromSettings(double x, double y, double width, double height, float angle) {
        rawX = (float) (x * this.width);
        rawY = (float) (y * this.height);
        rawWidth = (float) (width * size());
        rawHeight = (float) (height * size());
        sourceAngle = angle;
    }

    /**
     * Sets the sprite from values in the stage.
     */
    public void setFromCenter(float x, float y, float width, float height, float angle) {
        setPosition(x, y);
        setSpriteWidth(width);
        setSpriteHeight(height);
        setAngle(angle);
    }

    public float getPositionX() {
        return getX();
    }

    public float getPositionY() {
        return getY();
    }

    public float getRotationDegrees() {
        return getAngle();
    }

    public float getSpriteWidth() {
        return transformation.mapRadius(rawWidth);
    }

    public float getSpriteHeight() {
        return transformation.mapRadius(rawHeight);
    }

    public void setSpriteWidth(float width) {
        rawWidth = width / transformation.mapRadius(1);
    }

    public void setSpriteHeight(float height) {
        rawHeight = height / transformation.mapRadius(1);
    }

    public double getSourceWidth() {
        return rawWidth / size();
    }

    public double getSourceHeight() {
        return rawHeight / size();
    }
}
