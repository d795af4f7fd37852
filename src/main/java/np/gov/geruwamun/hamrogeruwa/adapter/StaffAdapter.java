/*
 * Binds Staff rows, each showing name, designation, email and phone as text and a photo loaded
 * with Picasso from its URL. The same adapter serves both lists of people, because the officials
 * are turned into Staff rows before they reach it.
 */
package np.gov.geruwamun.hamrogeruwa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import np.gov.geruwamun.hamrogeruwa.R;
import np.gov.geruwamun.hamrogeruwa.entity.Staff;

/**
 * Rows of people, staff or elected officials: photo, name, designation, email and phone.
 */
public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {

    private final List<Staff> staffList;

    public StaffAdapter(List<Staff> staffList) {
        this.staffList = staffList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fields are shown as stored with setText, so any HTML must be removed before a Staff
        // reaches this list.
        Staff staff = staffList.get(position);
        holder.title.setText(staff.getTitle());
        holder.designation.setText(staff.getDesignation());
        holder.email.setText(staff.getEmail());
        holder.phone.setText(staff.getPhone());
        // A person without a photo keeps an empty image rather than a failed load.
        if (staff.getImage() != null && !staff.getImage().isEmpty()) {
            Picasso.get().load(staff.getImage()).into(holder.image);
        } else {
            // Clearing is needed because holders are recycled: without it, a row with no photo
            // would keep the photo of the person it showed last.
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        /**
         * Found once per inflated row; binding only changes their content.
         */
        final TextView title, designation, email, phone;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            designation = itemView.findViewById(R.id.designation);
            email = itemView.findViewById(R.id.email);
            phone = itemView.findViewById(R.id.phone);
        }
    }
}
