/*
 * Shows one day of a week strip as a card with a day name and a date, and animates its selection
 * state. A click, or setSelected(true), plays a tint from the card color to the theme's main color
 * (skipped if already selected) plus an inflated animator, sets the private isSelected flag and
 * reports the stored number to the listener. setSelected(false) plays the reverse tint. The flag
 * shadows the platform selected state, because isSelected and setSelected are both overridden.
 */
package com.misavik.getitdone;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

public class DayView extends LinearLayout implements View.OnClickListener {

    public interface OnDayClickedListener {
        void OnClick(int number);
    }

    private static final String TAG = "DayView";
    /**
     * Kept so animateClick can load the selection animator after construction.
     */
    private Context mContext;
    private int number;
    private int SELECTED_DAY_COLOR = 0;
    private int CARD_COLOR = 0;
    TextView day_name_txtvw;
    TextView day_date_txtvw;
    private boolean isSelected = false;

    public DayView(Context context) {
        super(context);
        initializeViews(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    /**
     * Runs before isSelected is set, so the color tint plays only when the card goes from
     * unselected to selected; the animator set plays on every call.
     */
    private void animateClick() {
        if (!isSelected) {
            tintDay(CARD_COLOR, SELECTED_DAY_COLOR);
        }
        AnimatorSet anim = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.day_selection_animator);
        anim.setTarget(this);
        anim.start();
    }

    /**
     * Mixes each ARGB channel linearly and truncates toward zero; with black to white at ratio
     * 0.5, red is 255 * 0.5 + 0 * 0.5 = 127.5, which becomes 127, and alpha stays 255.
     */
    private int blendColors(int from, int to, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        final float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        final float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;
        final float a = Color.alpha(to) * ratio + Color.alpha(from) * inverseRatio;

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void initializeViews(Context mContext) {
        this.mContext = mContext;
        setOrientation(LinearLayout.VERTICAL);
        // Every tint later applied through setBackgroundTintList colors this drawable.
        setBackground(ContextCompat.getDrawable(mContext, R.drawable.card_bg));
        setElevation(10.0f);
        setClickable(true);
        setOnClickListener(this);

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout.
        mLayoutInflater.inflate(R.layout.day_view_layout, this);

        // Takes the first value App.getColorsFromAttrs returns for the theme attribute; both
        // colors are read once, so a later theme change is not picked up.
        SELECTED_DAY_COLOR = App.getColorsFromAttrs(mContext, R.attr.mainColor)[0];
        CARD_COLOR = App.getColorsFromAttrs(mContext, R.attr.cardColor)[0];

    }

    /**
     * Each animation frame sets the background tint to the blend at the animated fraction, so the
     * color moves from fromColor to toColor over 300 ms.
     */
    private void tintDay(int fromColor, int toColor) {
        ValueAnimator colorAnim = ValueAnimator.ofFloat(0f, 1f);
        colorAnim.addUpdateListener(animator -> {
            float position = animator.getAnimatedFraction();
            int blended = blendColors(fromColor, toColor, position);
            setBackgroundTintList(ColorStateList.valueOf(blended));
        });

        colorAnim.setDuration(300).start();
    }

    public int getNumber() {
        return number;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void onClick(View v) {
        animateClick();
        isSelected = true;
        if (listener != null)
            listener.OnClick(number);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.d(TAG, "onFinishInflate: ");
        // setDayName and setDayDate write to these two views, so they need this lookup to have run
        // first.
        day_name_txtvw = findViewById(R.id.day_name_txtvw);
        day_date_txtvw = findViewById(R.id.day_date_txtvw);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        int width = (int) (getScreenWidth() * 0.8f / 7f);

        layoutParams.width = width;
        layoutParams.height = (int) (width * 1.618);
    }

    public void setDayDate(int num) {
        day_date_txtvw.setText(String.valueOf(num));
    }

    public void setDayName(String name) {
        day_name_txtvw.setText(name);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private DayView.OnDayClickedListener listener;

    public void setOnDayClickedListener(OnDayClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {

        if (selected) {
            animateClick();
            isSelected = true;
        } else {

            Log.d(TAG, "setSelected: was selected but i want do deselect");
            tintDay(SELECTED_DAY_COLOR, CARD_COLOR);
            isSelected = false;
        }

    }
}
