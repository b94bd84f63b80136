/*
 * Drives a spring model as a time interpolator. Each constructor builds a SpringForce starting at
 * 0 and installs it with setModel, and getInterpolation turns an input fraction into elapsed
 * seconds, samples the spring position there and divides it by the travel distance.
 */
package com.huawei.hifolder;

import android.util.Log;

public class SpringInterpolator extends DynamicAnimation<SpringInterpolator> {
    public SpringInterpolator() {
        this(new FloatValueHolder(0.0F));
    }

    public SpringInterpolator(float stiffness, float damping, float endPosition, float velocity) {
        this(new FloatValueHolder(0.0F), stiffness, damping, endPosition, velocity);
    }

    public <K> SpringInterpolator(NamedBase<K> property, float stiffness, float damping, float endPosition) {
        super(property, null);
        SpringForce springForce = new SpringForce(stiffness, damping, getValueAccuracy());
        springForce.setStartPosition(0.0F);
        springForce.setEndPosition(endPosition, 0.0F, -1L);
        setModel(springForce);
    }

    public SpringInterpolator(FloatValueHolder valueHolder) {
        super(valueHolder, null);
        // Defaults to stiffness 800, damping 15 and a spring running from 0 to 1 with no starting
        // velocity.
        SpringForce springForce = new SpringForce(800.0F, 15.0F, getValueAccuracy());
        springForce.setValueThreshold(Math.abs(1.0F) * SpringForce.THRESHOLD_MULTIPLIER);
        springForce.setStartPosition(0.0F);
        springForce.setEndPosition(1.0F, 0.0F, -1L);
        setModel(springForce);
    }

    public SpringInterpolator(FloatValueHolder valueHolder, float stiffness, float damping, float endPosition, float velocity) {
        super(valueHolder, null);
        SpringForce springForce = new SpringForce(stiffness, damping, getValueAccuracy());
        springForce.setValueThreshold(Math.abs(endPosition - 0.0F) * SpringForce.THRESHOLD_MULTIPLIER);
        springForce.setStartPosition(0.0F);
        springForce.setEndPosition(endPosition, velocity, -1L);
        setModel(springForce);
    }

    @Override
    public float getInterpolation(float input) {
        super.getInterpolation(input);
        // An input of exactly 1 returns 1, so the curve ends on the target even if the spring is
        // still moving.
        if (Float.compare(input, 1.0F) == 0)
            return 1.0F;
        // Duration is in milliseconds, so input 0.5 with a 600 ms duration samples the spring at
        // 0.3 s.
        float time = input * getDuration() / 1000.0F;
        float position = getModel().getPosition(time);
        if (getModel().isAtEquilibrium(time)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("done at");
            stringBuilder.append(time);
            Log.i("SpringInterpolator", stringBuilder.toString());
        }
        float distance = getModel().getEndPosition() - getModel().getStartPosition();
        float offset = ((getModel() instanceof SpringForce) ? Math.abs(((SpringForce) getModel()).getOffset()) : 0.0F) + distance;
        // With start 0 and end 1, position 0.8 yields 0.8. When the distance is near zero, the
        // spring's absolute offset is used instead, so position 0 with offset 2 yields 1.
        return FloatUtils.isNearZero(distance) ? ((position + offset) / offset) : (position / distance);
    }
}
