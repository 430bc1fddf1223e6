// Stand-in for the Android-PickerView wheel view (com.contrarywind), of which no version is served: the data of a wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
