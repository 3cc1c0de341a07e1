/*
 * Builds the sections of an item detail screen by appending header rows, WebViews and horizontal
 * RecyclerView rows into five LinearLayouts that the constructor finds inside the given parent.
 * Every view change is posted through a Handler, so it runs on the looper of the thread that built
 * this object. Puzzle and trivia data arrive through separate calls: each stores its list and
 * reposts refreshGame, which builds the games row once and afterwards only hands both current
 * lists to its adapter. All three inner adapters bind the same cell layout, tag each cell root
 * with its entity, and send clicks to this object's onClick, which passes them to the listener
 * given to setOnClickListener.
 */
package com.syrato.museumibeacon.fragments.items;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.databinding.ItemDetailsHorizontalListviewBinding;
import com.syrato.museumibeacon.databinding.ItemDetailsItemCellBinding;
import com.syrato.museumibeacon.databinding.ItemDetailsListviewHeaderrowBinding;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.DescriptionEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.LocalWebViewClient;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailsDescribingAdapter implements View.OnClickListener{

    /**
     * The no-argument constructor binds this Handler to the constructing thread's Looper, and all
     * view building is posted through it, so callers may invoke the refresh methods from other
     * threads.
     */
    private Handler handler;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private LinearLayout introduction;
    private LinearLayout description;
    private LinearLayout related;
    private LinearLayout items;
    private LinearLayout game;
    private LinearLayout parentList;
    /**
     * These hold the latest lists from refreshPuzzle and refreshTrivia; either may still be null
     * when refreshGame runs, and the game adapter then counts it as zero entries.
     */
    private ArrayList<PuzzleEntity> puzzleData;
    private ArrayList<TriviaDetailEntity> triviaData;
    private boolean[] tableOfStates = new boolean[3];
    private GamesListAdapter gameAdapter;

    /**
     * The five containers are looked up once here, so parentList must already contain views with
     * these ids before this adapter is built.
     */
    public ItemDetailsDescribingAdapter(LinearLayout parentList) {
        handler = new Handler();
        mContext = parentList.getContext();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.parentList = parentList;
        introduction = parentList.findViewById(R.id.introduction_content);
        description = parentList.findViewById(R.id.description_content);
        related = parentList.findViewById(R.id.related_content);
        items = parentList.findViewById(R.id.items_content);
        game = parentList.findViewById(R.id.game_content);
    }

    //region Click handling

    View.OnClickListener mOnClick;
    /**
     * Only one delegate is kept: a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) { mOnClick = onClickListener; }

    /**
     * Every cell in the three horizontal lists uses this object as its click listener, and the
     * clicked view's tag holds the bound ItemInfoEntity, CategoryEntity, PuzzleEntity or
     * TriviaDetailEntity, so the delegate can tell what was tapped.
     */
    @Override
    public void onClick(View view) {
        if(mOnClick != null)
            mOnClick.onClick(view);
    }

    //endregion

    //region Utils

    private void addHeader(LinearLayout parent, int headerId) {
        // With attachToRoot true, the header row becomes the last child of parent, so the order of
        // calls decides where headers sit relative to the web views.
        ItemDetailsListviewHeaderrowBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_listview_headerrow, parent,true);
        itemView.headerText.setText(headerId);
    }

    /**
     * Same as the resource-id version, but takes literal text, used for description names that
     * come from data.
     */
    private void addHeader(LinearLayout parent, String headerDesc) {
        ItemDetailsListviewHeaderrowBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_listview_headerrow, parent,true);
        itemView.headerText.setText(headerDesc);
    }

    /**
     * Each HTML block gets its own new WebView, prepared by HtmlHelper and given a
     * LocalWebViewClient before it is added.
     */
    private void addWebView(LinearLayout parent, String htmlDesc) {
        WebView webView = new WebView(mContext);
        HtmlHelper.initVebView(webView);
        HtmlHelper.addTeamColor(webView, htmlDesc);
        webView.setWebViewClient(new LocalWebViewClient());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 10 dp to pixels: at density 2.0 each side margin is 20 px; the int cast
        // truncates, so density 1.25 gives 12 px.
        layoutParams.leftMargin = layoutParams.rightMargin = (int) ( 10 * mContext.getResources().getDisplayMetrics().density);

        parent.addView(webView, layoutParams);
    }

    //endregion

    //region Refresh

    public void refresh(ItemDetailEntity itemInfoEntity, ArrayList<ItemInfoEntity> list) {
        if(itemInfoEntity == null)
            return;
        // The lambda captures itemInfoEntity and list and runs later on the handler's looper, not
        // during this call.
        handler.post(()->{
            addHeader(introduction, R.string.introduction);
            addWebView(introduction, itemInfoEntity.getDescription());

            // Adds one header and web view per description, in list order; a null list skips the
            // description section.
            if (itemInfoEntity.getDescriptionsEntity() != null)
                for (int i = 0; i < itemInfoEntity.getDescriptionsEntity().size(); ++i) {
                    DescriptionEntity descriptionEntity = itemInfoEntity.getDescriptionsEntity().get(i);
                    addHeader(description, descriptionEntity.getName());
                    addWebView(description, descriptionEntity.getDescription());
                }

            // The "want to learn more" header and row are added only for a non-empty children
            // list.
            if (itemInfoEntity.getChildren() != null && itemInfoEntity.getChildren().size() > 0) {
                addHeader(items, R.string.want_to_learn_more);
                ItemDetailsHorizontalListviewBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_horizontal_listview,items, true);
                itemView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemView.recyclerView.setAdapter(new ItemListAdapter(mLayoutInflater, itemInfoEntity.getChildren()));
            }

            // Categories and the extra list both append to the related container, each with its
            // own header, so when both are non-empty two rows appear there, categories first.
            if (itemInfoEntity.getCategories() != null && itemInfoEntity.getCategories().size() > 0) {
                addHeader(related, R.string.you_might_also_like);
                ItemDetailsHorizontalListviewBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_horizontal_listview, related, true);
                itemView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemView.recyclerView.setAdapter(new CategoriesListAdapter(mLayoutInflater, itemInfoEntity.getCategories()));
            }

            if (list != null && list.size() > 0) {
                addHeader(related, R.string.you_might_also_like);
                ItemDetailsHorizontalListviewBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_horizontal_listview, related, true);
                itemView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemView.recyclerView.setAdapter(new ItemListAdapter(mLayoutInflater, list));
            }
        });
    }

    //endregion

    //region Game list

    public void refreshPuzzle(ArrayList<PuzzleEntity> puzzleData) {
        // Replaces the stored puzzles but keeps whatever trivia is already stored, so the two
        // lists can arrive in either order.
        this.puzzleData = puzzleData;
        refreshGame();
    }

    public void refreshTrivia(ArrayList<TriviaDetailEntity> triviaData) {
        this.triviaData = triviaData;
        refreshGame();
    }

    /**
     * Both fields are read when the posted runnable runs, not when it is posted, so two quick
     * calls both show the latest pair of lists.
     */
    private void refreshGame() {
        handler.post(()-> {
            // gameAdapter is set only inside runnables on the same looper, so this check and the
            // assignment below run one after another and a second header is not added.
            if(gameAdapter == null) {
                addHeader(game, R.string.you_might_also_like);
                ItemDetailsHorizontalListviewBinding itemView = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_horizontal_listview, game, true);
                itemView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                gameAdapter = new GamesListAdapter(mLayoutInflater, puzzleData, triviaData);
                itemView.recyclerView.setAdapter(gameAdapter);
            } else {
                gameAdapter.refresh(puzzleData, triviaData);
            }
        });
    }

    //endregion

    //region List Adapters

    class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {
        /**
         * tab may be null, in which case getItemCount reports zero rows.
         */
        private List<ItemInfoEntity> tab;
        private LayoutInflater mLayoutInflater;

        public ItemListAdapter(LayoutInflater layoutInflater, List<ItemInfoEntity> tab) {
            this.mLayoutInflater = layoutInflater;
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_item_cell, parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The shown number is one-based: position 0 displays "1".
            holder.bind(tab.get(position), position + 1);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ItemDetailsItemCellBinding binding;
            public ViewHolder(ItemDetailsItemCellBinding view) {
                super(view.getRoot());
                binding = view;
            }

            public void bind(ItemInfoEntity entity, int num) {
                binding.imageItem.setImageResource(entity.getImage().getSquare());
                binding.name.setText(entity.getName());

                // Visibility is set on every bind rather than left to the layout, so each item
                // cell shows its number.
                binding.num.setVisibility(View.VISIBLE);
                binding.num.setText(String.valueOf(num));

                // Tag and listener are set again on every bind, so a recycled cell always carries
                // the entity it currently shows.
                binding.getRoot().setOnClickListener(ItemDetailsDescribingAdapter.this);
                binding.getRoot().setTag(entity);
            }
        }
    }

    class CategoriesListAdapter extends RecyclerView.Adapter<CategoriesListAdapter.ViewHolder> {
        private List<CategoryEntity> tab;
        private LayoutInflater mLayoutInflater;

        public CategoriesListAdapter(LayoutInflater layoutInflater, List<CategoryEntity> tab) {
            this.mLayoutInflater = layoutInflater;
            this.tab = tab;
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_item_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(tab.get(position), position + 1);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ItemDetailsItemCellBinding binding;
            public ViewHolder(ItemDetailsItemCellBinding view) {
                super(view.getRoot());
                binding = view;
            }

            public void bind(CategoryEntity entity, int num) {
                binding.imageItem.setImageResource(entity.getDefault_photo());
                binding.name.setText(entity.getName());

                binding.num.setVisibility(View.VISIBLE);
                binding.num.setText(String.valueOf(num));

                binding.getRoot().setOnClickListener(ItemDetailsDescribingAdapter.this);
                binding.getRoot().setTag(entity);
            }
        }
    }

    /**
     * Shows puzzles and trivia entries together in one horizontal list.
     */
    class GamesListAdapter extends RecyclerView.Adapter<GamesListAdapter.ViewHolder> {
        private List<TriviaDetailEntity> trivia;
        private List<PuzzleEntity> puzzle;
        private LayoutInflater mLayoutInflater;

        public GamesListAdapter(LayoutInflater layoutInflater, List<PuzzleEntity> puzzle, List<TriviaDetailEntity> trivia) {
            this.mLayoutInflater = layoutInflater;
            this.puzzle = puzzle;
            this.trivia = trivia;
        }

        /**
         * Replaces both list references and redraws all rows, with no per-item change notices.
         */
        public void refresh(ArrayList<PuzzleEntity> puzzleData, ArrayList<TriviaDetailEntity> triviaData) {
            this.puzzle = puzzleData;
            this.trivia = triviaData;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // For example, 2 puzzles and 3 trivia entries give 5 rows; a null list counts as 0.
            return (puzzle != null ? puzzle.size() : 0) + (trivia != null ? trivia.size(): 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(DataBindingUtil.inflate(mLayoutInflater, R.layout.item_details_item_cell, parent,false));
        }

        /**
         * With 2 puzzles, position 3 is not below 2, so it binds trivia index 3 - 2 = 1.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // puzzles come first, trivia entries follow after them
            if(position < (puzzle != null ? puzzle.size() : 0))
                holder.bind(puzzle.get(position));
            else
                holder.bind(trivia.get(position - (puzzle != null ? puzzle.size(): 0)));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ItemDetailsItemCellBinding binding;
            public ViewHolder(ItemDetailsItemCellBinding view) {
                super(view.getRoot());
                binding = view;
            }

            /**
             * Game cells never touch the num view, so it stays as the layout leaves it.
             */
            public void bind(PuzzleEntity entity) {
                binding.imageItem.setImageResource(entity.getImage().getSquare());
                binding.name.setText(entity.getName());

                binding.getRoot().setOnClickListener(ItemDetailsDescribingAdapter.this);
                binding.getRoot().setTag(entity);
            }

            /**
             * Trivia cells take their picture from the intro image, not from a main image.
             */
            public void bind(TriviaDetailEntity entity) {
                binding.imageItem.setImageResource(entity.getIntroImage().getSquare());
                binding.name.setText(entity.getName());

                binding.getRoot().setOnClickListener(ItemDetailsDescribingAdapter.this);
                binding.getRoot().setTag(entity);
            }
        }
    }

    //endregion
}
