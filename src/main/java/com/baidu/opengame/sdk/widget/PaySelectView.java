/*
 * Shows a vertical column of pay-type buttons and keeps one of them highlighted as the current
 * choice. setPayType rebuilds one TextView per PayTypeInfo, stores each entry's pay index in that
 * button's tag, and highlights the first button. After that, clicks and setSelection turn pay
 * indices into button positions through the map from getPayTypeHash. They swap the selected and
 * unselected styles and record the new pay index in mSelectType. Only clicks notify the
 * PaySelectListener, and this class reads the index map but never writes to it.
 */
package com.baidu.opengame.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.model.PayTypeInfo;
import com.baidu.opengame.sdk.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PaySelectView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds a pay index, not a button position; drawButtons resets it and both selection paths
     * compare against it.
     */
    private int mSelectType;
    private Context mContext;
    /**
     * 每个按钮对象组成的列表
     */
    private ArrayList<TextView> mButtonsArray = new ArrayList<TextView>();
    /**
     * Maps a pay index to the position of its button in mButtonsArray; every selection change
     * looks up both the new and the old pay index here.
     */
    private HashMap<Integer, Integer> mPayTypeIndex = new HashMap<Integer, Integer>();
    /**
     * 告诉你那个按钮被选中了
     */
    PaySelectListener mPaySelectListener;
    /**
     * 支付类型
     */
    private ArrayList<PayTypeInfo> mPayTypeArray;

    private int mPadding = 0;

    public PaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#2A2B2B"));

    }

    public PaySelectView(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#2A2B2B"));

    }

    /**
     * Only records the value; no button is restyled, so the highlighted button and this field can
     * stop matching.
     */
    public void setmSelectType(int mSelectType) {
        this.mSelectType = mSelectType;
    }

    /**
     * Returns the live map, so entries a caller puts in are the ones onClick and setSelection
     * read.
     */
    public HashMap<Integer, Integer> getPayTypeHash() {
        return mPayTypeIndex;
    }

    public void setPaySelectListener(PaySelectListener listener) {
        mPaySelectListener = listener;
    }

    /**
     * 设置一共可以有多少种支付方式
     */
    public void setPayType(ArrayList<PayTypeInfo> payArray) {

        mPayTypeArray = payArray;
        drawButtons();
    }

    /**
     * 通过支付类型数组绘制各按钮
     */
    private void drawButtons() {
        // A null list leaves the current buttons untouched; an empty list clears them and draws
        // none.
        if (mPayTypeArray != null) {
            mButtonsArray.clear();
            // Clearing first keeps mButtonsArray positions aligned with child views when
            // setPayType is called again.
            removeAllViews();
            int size = mPayTypeArray.size();
            for (int i = 0; i < size; i++) {
                TextView tx = new TextView(mContext);
                tx.setText(mPayTypeArray.get(i).getPayTypeName());
                tx.setGravity(Gravity.CENTER);
                tx.setTextColor(Color.parseColor("#ffffff"));
                tx.setBackgroundResource(R.drawable.pay_unselect);
                // The first button always starts highlighted, and mSelectType is reset to its pay
                // index on every redraw.
                if (i == 0) {
                    mSelectType = mPayTypeArray.get(0).getPayIndex();
                    tx.setTextColor(Color.parseColor("#333333"));
                    tx.setBackgroundResource(R.drawable.pay_selected);
                }
                tx.setOnClickListener(this);
                tx.setHeight(ImageUtil.dip2px(mContext, 40));
                tx.setClickable(true);
                //每个按钮的type保存在它的tag里
                tx.setTag(mPayTypeArray.get(i).getPayIndex());
                mButtonsArray.add(tx);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                addView(tx, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            //根据点击按钮的tag修改选中的按钮
            int selectIndex = (Integer)v.getTag();
            if(selectIndex != mSelectType){ //被点中的不是原先选中的，修改之
                //把新选中的按钮颜色改成深色
                TextView tx = mButtonsArray.get(mPayTypeIndex.get(selectIndex));
                tx.setTextColor(Color.parseColor("#333333"));
                tx.setBackgroundResource(R.drawable.pay_selected);
                //把原来选中的按钮改成浅色
                TextView tx1 = mButtonsArray.get(mPayTypeIndex.get(mSelectType));
                tx1.setTextColor(Color.parseColor("#ffffff"));
                tx1.setBackgroundResource(R.drawable.pay_unselect);
                mSelectType = selectIndex;
                if(mPaySelectListener != null){
                    mPaySelectListener.select(mSelectType);
                }
            }
        } catch (Exception e) {
            // A missing map entry makes unboxing throw NullPointerException, which lands here and
            // leaves mSelectType unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 指定指定的支付方式被选中
     */
    public void setSelection(int index){
        try {
            // Takes a pay index, not a position, and unlike onClick does not call the listener.
            if(index != mSelectType){ //被点中的不是原先选中的，修改之
                //把新选中的按钮颜色改成深色
                TextView tx = mButtonsArray.get(mPayTypeIndex.get(index));
                tx.setTextColor(Color.parseColor("#333333"));
                tx.setBackgroundResource(R.drawable.pay_selected);
                //把原来选中的按钮改成未选中样式
                TextView tx1 = mButtonsArray.get(mPayTypeIndex.get(mSelectType));
                tx1.setTextColor(Color.parseColor("#ffffff"));
                tx1.setBackgroundResource(R.drawable.pay_unselect);
                mSelectType = index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PaySelectListener {
        /**
         * Receives the pay index of the newly chosen button, and only when it differs from the
         * previous one.
         */
        public abstract void select(int selectType);
    }
}
