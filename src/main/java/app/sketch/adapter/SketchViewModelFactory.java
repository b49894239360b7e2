package app.sketch.adapter;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Builds SketchViewModel instances with the application passed in.
 */
public final class SketchViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    @NotNull
    public final Application application;

    public SketchViewModelFactory(@NotNull Application application) {
        super(application);
        this.application = application;
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // A request for SketchViewModel, or a type it is, gets a SketchViewModel. All other classes
        // go to the default factory.
        if (modelClass.isAssignableFrom(SketchViewModel.class)) {
            return (T) new SketchViewModel(application);
        }
        return super.create(modelClass);
    }
}
