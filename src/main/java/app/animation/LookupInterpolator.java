/*
 * Maps an animation fraction through a table of equally spaced samples, clamping inputs to 0 and 1
 * and otherwise passing the two neighbouring samples and a local fraction to
 * MessageFormatter.lerp.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.text.MessageFormatter;

/**
 * 在等间距的采样值之间做线性插值
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    /**
     * 根据采样值的数量计算相邻采样之间的步长
     */
    public LookupInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if(input>=1f){
            return 1f;
        }
        if(input<=0f){
            return 0f;
        }
        // With five samples the step is 0.25, so input 0.6 gives index 2 and a local fraction of
        // 0.4. Capping the index at length - 2 keeps index + 1 in range.
        int index = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float d1 = values[index];
        return MessageFormatter.lerp(values[index + 1], d1, (input - index * step) / step, d1);
    }
}
