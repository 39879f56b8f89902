/*
 * Packages a file name with the activity so that the call to
 * PersonalFileListActivity_.callSuperSetSearchQuery can be posted and run later.
 */
package com.vallevel.activity;

class PersonalFileListRunnable implements Runnable {
  final PersonalFileListActivity_ activity;
  final String fileName;

  PersonalFileListRunnable(PersonalFileListActivity_ activity, String fileName) {
    this.activity = activity;
    this.fileName = fileName;
  }

  @Override
  public void run() {
    PersonalFileListActivity_.callSuperSetSearchQuery(activity, fileName);
  }
}
