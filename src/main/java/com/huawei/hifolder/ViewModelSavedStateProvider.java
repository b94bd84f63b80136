/*
 * Saves and restores the state of each SavedStateHandle held by a lazily created ViewModelHolder
 * under one registry key. restoreState merges state already held with whatever the registry has
 * under "androidx.lifecycle.internal.SavedStateHandlesProvider", and a flag stops it from
 * consuming again until the next saveState. saveState starts from that restored bundle, puts each
 * handle's non-empty state under its key and clears the flag.
 */
package com.huawei.hifolder;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import java.util.Iterator;
import java.util.Map;

public final class ViewModelSavedStateProvider implements SavedStateRegistry.SavedStateProvider {
   private final Lazy handlesProvider;
   private final SavedStateRegistry registry;
   private boolean restored;
   private Bundle restoredState;

   public ViewModelSavedStateProvider(SavedStateRegistry savedStateRegistry, LifecycleHost viewModelStoreOwner) {
      Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
      Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
      this.registry = savedStateRegistry;
      // Lazy, so the holder is only resolved from the owner on first use.
      this.handlesProvider = Lazies.lazy(new SavedStateHandlesInitializer(viewModelStoreOwner));
   }

   private final ViewModelHolder getHandlesProvider() {
      return (ViewModelHolder)this.handlesProvider.getValue();
   }

   @Override
   public Bundle saveState() {
      Bundle state = new Bundle();
      Bundle previousState = this.restoredState;
      if (previousState != null) {
         state.putAll(previousState);
      }

      Iterator<Map.Entry<String, SavedStateHandle>> iterator =
            this.getHandlesProvider().getStores().entrySet().iterator();

      while (iterator.hasNext()) {
         Map.Entry<String, SavedStateHandle> entry = iterator.next();
         String key = entry.getKey();
         Bundle handleState = entry.getValue().savedStateProvider().saveState();
         // An empty handle bundle is skipped, so any restored entry under that key is kept instead
         // of being overwritten.
         if (!Intrinsics.areEqual(handleState, Bundle.EMPTY)) {
            state.putBundle(key, handleState);
         }
      }

      // Resetting the flag lets a later restoreState consume from the registry again.
      this.restored = false;
      return state;
   }

   public final void restoreState() {
      if (!this.restored) {
         Bundle consumedState = this.registry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
         Bundle mergedState = new Bundle();
         Bundle previousState = this.restoredState;
         if (previousState != null) {
            mergedState.putAll(previousState);
         }

         if (consumedState != null) {
            // Runs after the older state is copied, so for a shared key the value consumed from
            // the registry wins.
            mergedState.putAll(consumedState);
         }

         this.restoredState = mergedState;
         this.restored = true;
         // Forces the lazily created holder to be initialized.
         this.getHandlesProvider();
      }

   }
}
