// Stand-in for the weigan LoopView wheel widget (not served by any registry); only the members
// this app calls. Told the index of the item the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
