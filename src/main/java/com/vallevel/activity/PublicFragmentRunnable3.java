/*
 * Holds a version and a last-modified value and, when run, passes them with the fragment to
 * PublicFragment_'s static access$11100.
 */
package com.vallevel.activity;

class PublicFragmentRunnable3 implements Runnable {
   final PublicFragment_ fragment;
   final String version;
   final String lastModified;

   PublicFragmentRunnable3(PublicFragment_ fragment, String version, String lastModified) {
      this.fragment = fragment;
      this.version = version;
      this.lastModified = lastModified;
   }

   @Override
   public void run() {
      PublicFragment_.access$11100(this.fragment, this.version, this.lastModified);
   }
}
