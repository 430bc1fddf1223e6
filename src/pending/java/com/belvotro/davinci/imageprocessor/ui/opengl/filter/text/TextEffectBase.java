/*
 * Animates text by stepping through keyframes in fragments. checkCurrent maps a context's current
 * time and character index to the keyframe that is active now, or to a value that transition
 * blends between two keyframes. setup must run first, because it splits duration into
 * _fragmentTimePer slices; until it runs, checkCurrent returns null. checkCurrent also leaves
 * _fragmentIndex, _fragmentProgress and _lastFragment set for subclasses to read while drawing.
 * Effects that do not draw only edit the shared TextFilterContext.
 */
package com.belvotro.davinci.imageprocessor.ui.opengl.filter.text;

import android.util.Log;

import com.belvotro.davinci.imageprocessor.ui.opengl.filter.GlFilter2;

import java.io.FileNotFoundException;
import java.util.Arrays;

public class TextEffectBase<T> extends GlFilter2 {
    String TAG = getClass().getSimpleName();

    public T[] fragments;  // transform fragments
    public int duration;  // animation duration
    public int effectType;  // transform effect type
    public int startTime;  // transform start time of text display time
    public int zIndex;  // transform layer zIndex
    public int loop;  // transform loop count (0=loop-always, 1=once, 2=loop twice, ...)
    public int[] charIndexes;  // only for chars measure filter
    public int charFilter;  // 0-none, 1-odd char, 2-even char, 3-fix char only of charIndexes
    public int charOffset;  //  timeOffset=(startTime+currentTime+charOffset*charIndex)%duration
    public float charOffsetRelative;  //  timeOffset=(startTime+currentTime+charOffset*charIndex)%duration
    public int charDelay;  // startTime = startTime + charDelay*charIndex
    public float charDelayRelative;  // startTime = startTime + charDelay*charIndex

    protected T _lastFragment;  // last fragment
    protected int _fragmentIndex;  // current fragment index
    protected float _fragmentProgress;  // current fragment progress
    protected int _fragmentTimePer;  // every fragment time per
    protected TextFilterContext _contextCurrent;  // current filter context info
    /**
     * setup, run and release call GlFilter2 only when this is true. The no-arg constructor leaves
     * it false.
     */
    protected boolean _rendering = false;  // filter render switch

    public TextEffectBase() {
        Log.d(TAG, "TextEffectBase: ");
    }

    public TextEffectBase(String fs, String vs) {
        // GlFilter2 receives the shaders in vertex, fragment order, which is the reverse of this
        // constructor's parameter order.
        super(vs, fs);
        _rendering = true;
    }

    /**
     * Returns false for characters that are skipped. charFilter 1 passes only even indexes (4
     * passes, 3 fails), and 2 passes only odd ones. 3 passes indexes found in charIndexes, which
     * binarySearch needs sorted ascending. Any other value passes every index.
     */
    private boolean checkCharIndex(int charIndex) {
        switch (charFilter) {
            case 1:  // odd char
                if (charIndex % 2 != 0) return false;
                break;
            case 2:  // even char only
                if (charIndex % 2 == 0) return false;
                break;
            case 3:  // fix point char
                int i = Arrays.binarySearch(charIndexes, charIndex);
                if (i < 0) return false;
                break;
            case 0:  // all char
            default:
                break;
        }
        return true;
    }

    /**
     * A positive charDelayRelative replaces charDelay with that fraction of duration, split across
     * the characters. For example, 0.5 with duration 1000 and 5 characters gives 100 ms. Values
     * above 1 are clamped, and the clamped value is written back to the field.
     */
    private int getCharDelayLocal(int charLength) {
        int charDelayLocal = charDelay;
        if (charDelayRelative > 0) {
            if (charDelayRelative > 1) charDelayRelative = 1;
            charDelayLocal = (int) (charDelayRelative * duration / charLength);
        }
        return charDelayLocal;
    }

    /**
     * Applies the same rule as getCharDelayLocal, using charOffsetRelative and charOffset.
     */
    private int getCharOffsetLocal(int charLength) {
        int charOffsetLocal = charOffset;
        if (charOffsetRelative > 0) {
            if (charOffsetRelative > 1) charOffsetRelative = 1;
            charOffsetLocal = (int) (charOffsetRelative * duration / charLength);
        }
        return charOffsetLocal;
    }

    public T checkCurrent(TextFilterContext filterContext) {
        // Also returns null when the slice length is 0, which happens when duration is below
        // fragments.length - 1 under integer division.
        if (fragments == null || fragments.length <= 0 || _fragmentTimePer <= 0) return null;
        if (!checkCharIndex(filterContext.charIndex)) return null;

        int charLength = filterContext.charLength;
        int charDelay = getCharDelayLocal(charLength);
        int charOffset = getCharOffsetLocal(charLength);
        // Each character starts charDelay ms after the one before it, and is skipped until then.
        int startTimePer = startTime + charDelay * filterContext.charIndex;
        if (filterContext.current < startTimePer) return null;

        int current = filterContext.current + filterContext.charIndex * charOffset;
        // Reached only when charIndex * charOffset is negative; the time then wraps forward into
        // the cycle. For example, startTimePer 100, current 40 and duration 1000 give 100 + (1000
        // - 60) = 1040, a phase of 940.
        if (current < startTimePer) {
            // make sure current time not < start time
            current = startTimePer + (duration - (startTimePer - current) % duration);  // current before start time duration
        }
        int currentTime = current - startTimePer;

        float timeline = currentTime * 1.0f / duration;
        _fragmentProgress = 1;
        // After loop full cycles, the last keyframe is held at progress 1. loop 0 repeats forever.
        if (loop > 0 && loop < timeline) {
            _fragmentIndex = fragments.length - 1;
            return _lastFragment = fragments[_fragmentIndex];
        }

        int currentTimeReal = currentTime % duration;
        // An exact cycle boundary counts as the end of the previous cycle, so the last slice shows
        // complete instead of jumping back.
        if (currentTimeReal == 0 && timeline > 0) currentTimeReal = duration;

        // With duration 1000 and 3 fragments (500 per slice), time 750 gives index 2 with
        // remainder 250, which is progress 0.5 from fragments[1] to fragments[2]. Only currentTime
        // 0 yields index 0.
        _fragmentIndex = (int) Math.ceil(currentTimeReal * 1.0f / _fragmentTimePer);
        currentTimeReal = currentTimeReal % _fragmentTimePer;
        // Truncated slice lengths can overshoot: duration 1000 with 4 fragments gives 333 per
        // slice, and time 1000 gives ceil(3.003) = 4, which is clamped to 3.
        if (_fragmentIndex >= fragments.length) {
            // force render last fragment
            _fragmentIndex = fragments.length - 1;
            currentTimeReal = _fragmentTimePer;
        }
        // A zero remainder on a slice boundary means the slice is finished, so progress is 1.
        currentTimeReal = currentTimeReal == 0 && _fragmentIndex > 0 ? _fragmentTimePer : currentTimeReal;
        _fragmentProgress = currentTimeReal * 1.0f / _fragmentTimePer;
        if (_fragmentProgress <= 0) _fragmentProgress = 1;
        if (_fragmentProgress > 1) _fragmentProgress = 1;
        if (_fragmentIndex == 0) {
            _lastFragment = null;
            return fragments[_fragmentIndex];
        } else {
            _lastFragment = fragments[_fragmentIndex - 1];
            // Mid-slice values come from transition; at progress 1 the keyframe itself is
            // returned.
            return _fragmentProgress < 1
                    ? transition(fragments[_fragmentIndex], _lastFragment, _fragmentProgress)
                    : fragments[_fragmentIndex];
        }
    }

    public T transition(T fragmentCurrent, T fragmentLast, float progress) {
        return fragmentCurrent;
    }

    /**
     * fragments[0] is the starting keyframe, and each later keyframe gets an equal share of
     * duration.
     */
    public void setup(TextSetting setting) throws FileNotFoundException {
        if (fragments == null || fragments.length <= 1)
            _fragmentTimePer = duration;
        else
            _fragmentTimePer = duration / (fragments.length - 1);  // fragments[0] is default fragment
        if (_rendering) super.setup();
    }

    public void run(TextFilterContext filterContext) {
        _contextCurrent = filterContext;
        if (_rendering) super.drawWithAlpha(filterContext.texture);
    }

    @Override
    public void release() {
        if (_rendering) super.release();
    }

    public boolean rendering() {
        return _rendering;
    }

}
