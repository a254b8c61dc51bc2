// Stand-in for the autoimageslider library (not served by any reachable registry): a FrameLayout
// that shows its adapter's current item and, once startAutoCycle() is called, moves to the next
// one (wrapping) every setScrollTimeInSec seconds. The look setters only keep their value.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {

    private SliderViewAdapter adaptador;
    private int posicionActual = 0;
    private int segundosScroll = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations sliderAnimation;
    private int autoCycleDirection;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;

    private final Runnable ciclo = new Runnable() {
        @Override
        public void run() {
            if (adaptador != null && adaptador.getCount() > 0) {
                // This stub always steps forward and wraps to 0 without reading
                // autoCycleDirection, whereas the library can also cycle left or back and forth.
                posicionActual = (posicionActual + 1) % adaptador.getCount();
                mostrarItem();
            }
            handler.postDelayed(this, segundosScroll * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adaptador) {
        this.adaptador = adaptador;
        adaptador.sliderView = this;
        posicionActual = 0;
        mostrarItem();
    }

    /**
     * This stub shows one freshly bound item at a time, with no swiping and no drawn indicator,
     * unlike the library's pager.
     */
    void mostrarItem() {
        removeAllViews();
        int cantidad = adaptador.getCount();
        if (cantidad == 0) {
            return;
        }
        if (posicionActual >= cantidad) {
            posicionActual = 0;
        }
        SliderViewAdapter.ViewHolder holder = adaptador.onCreateViewHolder(this);
        adaptador.onBindViewHolder(holder, posicionActual);
        addView(holder.itemView);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(ciclo);
        handler.postDelayed(ciclo, segundosScroll * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ciclo);
    }

    public void setScrollTimeInSec(int segundos) {
        this.segundosScroll = segundos;
    }

    public void setIndicatorAnimation(IndicatorAnimations animacion) {
        this.indicatorAnimation = animacion;
    }

    public void setSliderTransformAnimation(SliderAnimations animacion) {
        this.sliderAnimation = animacion;
    }

    public void setAutoCycleDirection(int direccion) {
        this.autoCycleDirection = direccion;
    }

    public void setIndicatorSelectedColor(int color) {
        this.indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        this.indicatorUnselectedColor = color;
    }
}
