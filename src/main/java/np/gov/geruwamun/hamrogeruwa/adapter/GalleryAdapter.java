/*
 * Binds a list of Image entries to grid cells and loads each cell's picture from its URL with
 * Picasso. The adapter sets no click handling of its own. RecyclerTouchListener is attached to the
 * RecyclerView and passes touches to a GestureDetector. It reports a tap or a long press to a
 * ClickListener, with the cell under the finger and that cell's adapter position.
 */
package np.gov.geruwamun.hamrogeruwa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.Image;

/**
 * The gallery grid: each square cell shows one image's thumbnail. Taps reach the screen through
 * RecyclerTouchListener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the URL of the image at this position asynchronously; a recycled cell is given the
        // new position's URL on each bind.
        Picasso.get().load(images.get(position).getImage()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a tap or a long press on a cell of the RecyclerView into a call of the listener with
     * that cell and its position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the
                    // finger-up event of a single tap, and onInterceptTouchEvent takes that as a
                    // click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press arrives from the detector without a view, so the cell is found
                    // again from the press coordinates; a press on empty space between cells is
                    // ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of the short-circuit, an event reaches the detector only when a cell lies
            // under it, and events over empty space are never fed to it.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and the
            // cell still receives its touches.
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
