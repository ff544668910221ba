/*
 * Base of both wallpaper grids: a subclass supplies only the LiveData, and onViewCreated wires an
 * adapter, a tap handler and an observer. The tapped image travels through the activity-scoped
 * PaperViewModel rather than through navigation arguments, so the full-screen page reads the same
 * object.
 */
package app.wallpaper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PaperGridAdapter;
import app.model.ImageItem;
import app.viewmodel.PaperViewModel;

import com.jalnolia.s8.R;

import java.util.List;

/**
 * Grid of the images that images() gives (the layout sets the GridLayoutManager). A tap makes the
 * image the activity's selected one and opens the full-screen page.
 */
public abstract class PapersFragment extends Fragment {

    /** The rows the grid shows, kept up to date by the database. */
    protected abstract LiveData<List<ImageItem>> images();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_papers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new adapter per view, so a recreated view stays empty until the LiveData delivers its
        // latest value.
        PaperGridAdapter adapter = new PaperGridAdapter(this);
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            // Activity scope is what lets the full-screen page, a different fragment, read the
            // same PaperViewModel after navigation.
            new ViewModelProvider(requireActivity()).get(PaperViewModel.class).selectedImage = adapter.getItem(position);
            NavHostFragment.findNavController(this).navigate(R.id.full_paper);
        });
        ((RecyclerView) view.findViewById(R.id.papers)).setAdapter(adapter);
        // Observing with the view's lifecycle stops updates once the view is destroyed and drops
        // observers left from an earlier view. Each emission replaces the whole list through
        // setNewInstance. images() is called once per created view.
        images().observe(getViewLifecycleOwner(), adapter::setNewInstance);
    }
}
