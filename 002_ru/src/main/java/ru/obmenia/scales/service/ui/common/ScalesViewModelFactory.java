/*
 * Creates Android ViewModels by looking up the requested class in a map from class to provider, so
 * each ViewModel keeps its own injected constructor dependencies. Only classes present as exact
 * keys can be created.
 */
package ru.obmenia.scales.service.ui.common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ScalesViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    @Inject
    public ScalesViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup matches the exact class only, so a subclass or superclass of a registered key
        // is not found.
        Provider<ViewModel> viewModelProvider = viewModels.get(modelClass);
        // An unregistered class fails at once with IllegalArgumentException instead of handing
        // null back to ViewModelProvider.
        if (viewModelProvider == null) {
            throw new IllegalArgumentException("model class " + modelClass + " not found");
        }
        // This cast is unchecked and relies on the map binding each key to a provider of that same
        // class.
        return (T) viewModelProvider.get();
    }
}
