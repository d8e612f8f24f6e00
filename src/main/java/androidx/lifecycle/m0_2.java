/*
 * Two ways to create a view model for a class, one of them taking creation extras.
 */
package androidx.lifecycle;

import viewmodel.ViewModelExtras;

/**
 * Makes the view model of a class, with or without the creation extras.
 */
public interface m0_2 {

    ViewModel d(Class<?> modelClass);

    ViewModel q(Class<?> modelClass, ViewModelExtras extras);
}
