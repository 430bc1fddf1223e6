// Stand-in for the Android-PickerView list adapter (com.bigkoo.pickerview), of which no version is served:
// the rows of a wheel taken from a list.
package com.bigkoo.pickerview.view;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

final class ListWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}
