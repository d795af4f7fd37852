/*
 * Reads the section title and the feed path from its arguments, fetches that feed, and cleans each
 * document: the title becomes its link text and the document its link address. Every item is
 * stored in Realm and the titles are listed. A tap opens PDFDetailActivity with the section title
 * and the document's title, and that screen uses them to find the stored item.
 */
package np.gov.geruwamun.hamrogeruwa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import np.gov.geruwamun.hamrogeruwa.activity.PDFDetailActivity;
import np.gov.geruwamun.hamrogeruwa.adapter.SubMenuAdapter;
import np.gov.geruwamun.hamrogeruwa.entity.PdfItem;
import np.gov.geruwamun.hamrogeruwa.entity.SubMenu;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiClient;
import np.gov.geruwamun.hamrogeruwa.network_connection.ApiInterface;
import np.gov.geruwamun.hamrogeruwa.util.Html;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the documents of the feed named by the "urlPathName" argument under the "title" argument,
 * and keeps them in Realm, where PDFDetailActivity looks a tapped one up by its title.
 */
public class PDFFragment extends FeedFragment {

    private String title;
    private String urlPathName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are read once, here. The path selects the feed for getPdf, and the title
        // is reused for the toolbar and for each detail screen.
        title = getArguments().getString("title");
        urlPathName = getArguments().getString("urlPathName");
        getActivity().setTitle(title);
    }

    @Override
    public void onRefresh() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        apiInterface.getPdf(urlPathName).enqueue(new Callback<List<PdfItem>>() {
            @Override
            public void onResponse(Call<List<PdfItem>> call, Response<List<PdfItem>> response) {
                List<PdfItem> pdfItems = response.body();
                if (pdfItems == null) {
                    showList(null);
                    return;
                }
                // The entries carry the document's title both as what is shown and as the key.
                List<SubMenu> rows = new ArrayList<>();
                // Each response opens its own Realm instance and closes it in finally, so the
                // instance does not outlive the callback.
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    for (PdfItem pdfItem : pdfItems) {
                        pdfItem.setTitle(Html.linkText(pdfItem.getTitle()));
                        // The fields are cleaned on the unmanaged feed object before the copy, so
                        // Realm stores the cleaned values.
                        pdfItem.setDocument(Html.linkHref(pdfItem.getDocument()));
                        // title is the primary key, so an item whose cleaned title matches a
                        // stored one overwrites it. Two feed items with the same title leave one
                        // stored item but two listed rows.
                        realm.copyToRealmOrUpdate(pdfItem);

                        SubMenu row = new SubMenu();
                        row.setTitle(pdfItem.getTitle());
                        row.setDescription(pdfItem.getTitle());
                        rows.add(row);
                    }
                    // All items are committed together before the list is shown, so a tapped row's
                    // item is already stored.
                    realm.commitTransaction();
                } finally {
                    realm.close();
                }
                showList(new SubMenuAdapter(rows, new SubMenuAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(SubMenu subMenu) {
                        Intent intent = new Intent(getContext(), PDFDetailActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("pdfTitle", subMenu.getDescription());
                        startActivity(intent);
                    }
                }));
            }

            @Override
            public void onFailure(Call<List<PdfItem>> call, Throwable t) {
                showList(null);
            }
        });
    }
}
