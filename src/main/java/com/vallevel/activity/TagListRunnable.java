/*
 * Runnable that calls TagListActivity_.access$7700 with the stored activity when run.
 */
package com.vallevel.activity;

class TagListRunnable implements Runnable
{
    final TagListActivity_ activity;
    
    TagListRunnable(final TagListActivity_ activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        TagListActivity_.access$7700(this.activity);
    }
}
