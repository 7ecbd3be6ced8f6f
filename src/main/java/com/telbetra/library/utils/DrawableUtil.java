package com.telbetra.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.telbetra.library.R;

public class DrawableUtil {

    private DrawableUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 获取虚线框 Drawable
     *
     * @param context 上下文
     * @return
     */
    public static GradientDrawable getDashedDrawable(Context context) {
        int dashWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp3);
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        int strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp1);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(Color.TRANSPARENT);
        gradientDrawable.setStroke(strokeWidth, Color.parseColor("#dadada"), dashWidth, dashWidth);
        return gradientDrawable;
    }

    /**
     * 获取 {@link StateListDrawable}
     *
     * @param pressedStateSet    按下状态
     * @param pressStateDrawable 按下状态对应的 {@link Drawable}
     * @param stateSet           正常状态
     * @param drawable           正常状态对应的 {@link Drawable}
     * @return
     */
    public static StateListDrawable getStateListDrawable(int[] pressedStateSet, Drawable pressStateDrawable,
                                                         int[] stateSet, Drawable drawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(pressedStateSet == null ? new int[]{} : pressedStateSet, pressStateDrawable);
        stateListDrawable.addState(stateSet == null ? new int[]{} : stateSet, drawable);
        return stateListDrawable;
    }

    /**
     * 获取Drawable
     *
     * @param cornerRadius  圆角
     * @param backgroundClr 背景颜色
     * @param strokeWidth   线条宽度
     * @param strokeColor   线条颜色
     * @return
     */
    public static GradientDrawable getDrawable(float cornerRadius, int backgroundClr, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(backgroundClr);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 获取Drawable
     *
     * @param cornerRadius  圆角
     * @param backgroundClr 背景颜色
     * @return
     */
    public static GradientDrawable getDrawable(float cornerRadius, int backgroundClr) {
        return getDrawable(cornerRadius, backgroundClr, 0, Color.WHITE);
    }

    /**
     * 获取Drawable
     *
     * @param cornerRadii   圆角
     * @param backgroundClr 背景颜色
     * @param strokeWidth   线条宽度
     * @param strokeColor   线条颜色
     * @return
     */
    public static GradientDrawable getDrawable(float[] cornerRadii, int backgroundClr, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(backgroundClr);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * 获取Drawable
     *
     * @param cornerRadii   圆角
     * @param backgroundClr 背景颜色
     * @return
     */
    public static GradientDrawable getDrawable(float[] cornerRadii, int backgroundClr) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{
                cornerRadii[0], cornerRadii[0],
                cornerRadii[1], cornerRadii[1],
                cornerRadii[2], cornerRadii[2],
                cornerRadii[3], cornerRadii[3]
        });
        drawable.setColor(backgroundClr);
        return drawable;
    }

    /**
     * 获取 {@link StateListDrawable}
     *
     * @param drawable              正常状态对应的 Drawable
     * @param selectedStateDrawable 选中状态对应的 Drawable
     * @return
     */
    public static StateListDrawable getSelectorDrawable(Drawable drawable, Drawable selectedStateDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedStateDrawable);
        stateListDrawable.addState(new int[]{}, drawable);
        return stateListDrawable;
    }

    /**
     * 获取 {@link StateListDrawable}
     *
     * @param cornerRadius          圆角
     * @param backgroundClr         正常状态的背景颜色
     * @param selectedBackgroundClr 选中状态的背景颜色
     * @return
     */
    public static StateListDrawable getSelectorDrawable(float cornerRadius, int backgroundClr, int selectedBackgroundClr) {
        return getSelectorDrawable(getDrawable(cornerRadius, backgroundClr, 0, 0),
                getDrawable(cornerRadius, selectedBackgroundClr, 0, 0));
    }

    /**
     * 获取 {@link StateListDrawable}
     *
     * @param cornerRadius          圆角
     * @param backgroundClr         正常状态的背景颜色
     * @param strokeWidth           正常状态的描边宽度
     * @param strokeColor           正常状态的描边颜色
     * @param selectedBackgroundClr 选中状态的背景颜色
     * @param selectedStrokeWidth   选中状态的描边宽度
     * @param selectedStrokeColor   选中状态的描边颜色
     * @return
     */
    public static StateListDrawable getSelectorDrawable(float cornerRadius, int backgroundClr,
                                                        int strokeWidth, int strokeColor,
                                                        int selectedBackgroundClr,
                                                        int selectedStrokeWidth, int selectedStrokeColor) {
        return getSelectorDrawable(getDrawable(cornerRadius, backgroundClr, strokeWidth, strokeColor),
                getDrawable(cornerRadius, selectedBackgroundClr, selectedStrokeWidth, selectedStrokeColor));
    }

    public static class Factory {

        private Factory() {
        }

        /**
         * 模块1的关注与取消关注背景
         *
         * @return
         */
        public static StateListDrawable getAttentionBgStateListDrawable() {
            return getSelectorDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                    ResourcesUtil.getColorRes(R.color.app_theme_color),
                    Color.parseColor("#999999"));
        }

        /**
         * 模块1的取消关注背景
         *
         * @return
         */
        public static GradientDrawable getAttentionBgDrawable() {
            return getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24), Color.parseColor("#999999"));
        }

        /**
         * 模块1的关注背景
         *
         * @return
         */
        public static GradientDrawable getNoAttentionBgDrawable() {
            return getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp24),
                    ResourcesUtil.getColorRes(R.color.app_theme_color));
        }

    }

}
