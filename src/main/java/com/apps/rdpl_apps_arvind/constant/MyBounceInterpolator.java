/*
 * Maps animation time t to 1 − e^(−t/amplitude)·cos(frequency·t): the value is 0 at t=0, then
 * swings past 1 and settles. With amplitude 0.2 and frequency 20, t=1 gives about 0.997.
 */
package com.apps.rdpl_apps_arvind.constant;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.mAmplitude = amplitude;
        this.mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float timeFraction) {
        double v = Math.pow(Math.E, -timeFraction / mAmplitude) *
                Math.cos(mFrequency * timeFraction) * -1 + 1;
        return (float) v;
    }
}
