/*
 * Success callback that selects the question at the index captured when the owning item click
 * listener created it.
 */
package com.vallevel.activity.zoom;

class LimitSuccessCallback implements SessionContentV3Activity.SuccessCallback {
    final SessionItemClickListener owner;
    final int index;

    @Override
    public void onSuccess() {
        owner.activity.selectQuestion(index);
    }

    LimitSuccessCallback(SessionItemClickListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
