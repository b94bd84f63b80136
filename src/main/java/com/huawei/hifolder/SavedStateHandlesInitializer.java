/*
 * Supplies, as a no-argument function, the saved-state-handles ViewModel that
 * SavedStateHandleSupport returns for the stored owner.
 */
package com.huawei.hifolder;

import androidx.lifecycle.SavedStateHandleSupport;

final class SavedStateHandlesInitializer extends Lambda implements Function0<ViewModelHolder> {
   final LifecycleHost owner;

   SavedStateHandlesInitializer(LifecycleHost owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final ViewModelHolder invoke() {
      return SavedStateHandleSupport.getSavedStateHandlesVM(this.owner);
   }
}
