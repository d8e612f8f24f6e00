package app.todos;

import android.view.View;
import android.widget.ImageView;

import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.view.ViewStyler;

import com.velnevio.mydefaultpname.todos.TodoData;

public final class TodoStatusBinder implements ViewBinder {
    public final ImageLoaderManager imageLoader;
    public final ImageOptions options;
    public final ViewStyler closedColor;
    public final ViewStyler openColor;

    public TodoStatusBinder(ImageLoaderManager imageLoader, ImageOptions options)
    {
        this.imageLoader = imageLoader;
        this.options = options;
        // Both stylers are created once per binder and reused on every bind.
        closedColor = new ViewStyler(-7829368, 9);
        openColor = new ViewStyler(-16711936, 9);
    }

    @Override
    public void bind(View v, Object obj, int i) {
        TodoData todo = (TodoData) obj;
        ImageView imageView = (ImageView)v;

        if (todo.isClosed()) {
            imageLoader.displayImageWithOptionsAndListener(imageView, "drawable://2131231432", options, closedColor);
        } else {
            imageLoader.displayImageWithOptionsAndListener(imageView, "drawable://2131231432", options, openColor);
        }
    }

    @Override
    public void bound(View v) {
        ImageView imageView = (ImageView)v;
    }
}
