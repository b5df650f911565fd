// Stand-in for the Android-PickerView wheel listener (com.contrarywind.listener), which no registry
// serves: told the index of the item a WheelView now selects.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
