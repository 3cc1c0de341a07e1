/*
 * Expandable list adapter for an item's detail screen. refresh stores the item and its related
 * items, then refreshList builds the group headers in a fixed order: introduction, one group per
 * description, related categories, child items and games. It records where each section starts in
 * the id fields. getChildrenCount and getChildView both read those ids to decide what a group
 * holds, so they must stay in step with refreshList. Puzzle and trivia lists are supplied
 * separately and counted only inside the games group.
 */
package com.syrato.museumibeacon.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.DescriptionEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.utils.HtmlHelper;
import com.syrato.museumibeacon.utils.LocalWebViewClient;
import com.syrato.museumibeacon.widgets.ResOvalImageView;
import com.syrato.museumibeacon.widgets.TypefacedTextView;
import com.syrato.museumibeacon.ws.WSApp;

import java.util.ArrayList;

/**
 * Item details adapter
 */
public class ItemDetailsDescribingListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
    private ArrayList<String> rowHeaders;
	private ItemDetailEntity itemEntity;
	private ArrayList<ItemInfoEntity> relatedData;
	private ArrayList<PuzzleEntity> puzzleData;
	private ArrayList<TriviaDetailEntity> triviaData;
    private boolean[] tableOfStates = new boolean[3];
	private int strokeColor;
	private float strokeWidth;
	/**
	 * Group index where each section starts, or -1 when the item has no such section;
	 * idDescription is the first of several consecutive groups.
	 */
	int idIntroduction = -1;
	int idRelated = -1; // -1 - not exist
	int idItems = -1;
	int idDescription = -1;
	int idGames = -1;

	public ItemDetailsDescribingListAdapter(Context context) {
		super();
		this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Stroke colour and width are read once and drawn around the oval image of every related
		// and child item row.
		strokeColor = context.getResources().getColor(R.color.stroke_color);
		strokeWidth = context.getResources().getDimension(R.dimen.stroke_size);
	}

	public void refresh(ItemDetailEntity itemEntity,ArrayList<ItemInfoEntity> relatedData){
        this.itemEntity=itemEntity;
        this.relatedData=relatedData;
        refreshList();
    }

	/**
	 * Only stores the list; the games group's child count changes on the next refresh or
	 * notifyDataSetChanged.
	 */
	public void refreshPuzzle(ArrayList<PuzzleEntity> tab){
		puzzleData=tab;
	}
	public void refreshTrivia(ArrayList<TriviaDetailEntity> tab){
		triviaData=tab;
	}

    private void refreshList(){
        // The introduction is always group 0, so descriptions, when present, start at group 1.
        // Example: two descriptions, some categories, no children and games give introduction 0,
        // descriptions 1 and 2, related 3 and games 4.
        idIntroduction = 0;
        rowHeaders = new ArrayList<String>();
        rowHeaders.add(mContext.getString(R.string.introduction));

        if(itemEntity.getDescriptionsEntity() != null){
			idDescription = rowHeaders.size();

            for(int i=0;i<itemEntity.getDescriptionsEntity().size();i++){
                rowHeaders.add(itemEntity.getDescriptionsEntity().get(i).getName());
            }
        }

        if(itemEntity.getCategories()!=null && itemEntity.getCategories().size()>0){
            idRelated = rowHeaders.size();
            rowHeaders.add(mContext.getString(R.string.you_might_also_like));
        }

		if(itemEntity.getChildren()!= null && itemEntity.getChildren().size() > 0) {
			idItems = rowHeaders.size();
			// The header text is looked up by the item_name_plural key, with the items string
			// passed as the default.
			rowHeaders.add(WSApp.getParametr("item_name_plural", mContext.getString(R.string.items)));
		}

		if(itemEntity.isHas_any_related_games()){
			idGames = rowHeaders.size();
			rowHeaders.add(mContext.getString(R.string.games));
		}

        this.notifyDataSetChanged();
    }

	@Override
	public int getGroupCount() {
		return (rowHeaders!=null)?rowHeaders.size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (rowHeaders!=null)?rowHeaders.get(groupPosition):0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return  groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HeaderRow hrow;
		if(convertView==null){
			convertView = mLayoutInflater.inflate(R.layout.item_details_listview_headerrow, parent, false);
			hrow = new HeaderRow();

			hrow.text = (TextView) convertView.findViewById(R.id.header_text);
			convertView.setTag(hrow);
		}else{
			hrow = (HeaderRow)convertView.getTag();
		}
		// Header views are reused through the HeaderRow tag, so only the text changes per bind.
		hrow.text.setText(rowHeaders.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

        Log.i("getChildrenCount", "groupPosition:" + groupPosition);
        // Each id is checked for >= 0 first, so absent sections, whose id is -1, never match a
        // group.
        if( idIntroduction>=0 && groupPosition == idIntroduction) {
            return 1;
        }else if (idRelated>=0 && groupPosition == idRelated){
           // With a single category the group lists the related items; with several it lists the
           // categories themselves, one row each.
           if(itemEntity.getCategories().size() == 1){
			   return (relatedData!=null)?relatedData.size():0;
		   }else if(itemEntity.getCategories().size() > 0){
                Log.i("returned size:", Integer.toString(itemEntity.getCategories().size()));
                return itemEntity.getCategories().size();
            }
        }else if(idItems >=0 && groupPosition== idItems){
			return itemEntity.getChildren().size();
		}else if(idDescription >= 0 && groupPosition>= idDescription && groupPosition < idDescription + itemEntity.getDescriptionsEntity().size()){
			return  1;
		}else if(idGames >=0 && groupPosition== idGames){
			// Puzzles and trivia share the games group; either list may still be null and then
			// counts as zero.
			int size1 = (puzzleData!= null)?puzzleData.size():0;
			int size2 = (triviaData!= null)?triviaData.size():0;
			return size1 + size2;
		}
        return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
        return relatedData.get(childPosition);

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

    @Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent){
		// A new row is inflated on every call and convertView is not reused, since each branch
		// needs its own layout.
		if(idIntroduction>=0 && groupPosition == idIntroduction){
			convertView = mLayoutInflater.inflate(R.layout.item_details_contentlistview_description, parent, false);
			WebView descriptionView = (WebView)convertView.findViewById(R.id.descriptionContent);
            HtmlHelper.initVebView(descriptionView);
			HtmlHelper.addTeamColor(descriptionView,itemEntity.getDescription());
			descriptionView.setWebViewClient(new LocalWebViewClient());
		}else if (idRelated>=0 && groupPosition == idRelated) {
			convertView = mLayoutInflater.inflate(R.layout.item_details_related_listrow, parent, false);
			TypefacedTextView title = (TypefacedTextView) convertView.findViewById(R.id.row_title);
			ResOvalImageView bg = (ResOvalImageView) convertView.findViewById(R.id.row_background);
			bg.drawStroke(this.strokeColor, this.strokeWidth);
			// Must take the same branch as getChildrenCount so the child count matches the list
			// being indexed.
			if(itemEntity.getCategories().size() == 1){
                ItemInfoEntity item = relatedData.get(childPosition);
                bg.setImageSquare(item.getImage());
                title.setText(item.getName());
			/* tags for detect single element click */
			    convertView.setTag(item);
			}else if(itemEntity.getCategories().size() > 0){
				CategoryEntity item = itemEntity.getCategories().get(childPosition);
				bg.setImageResource(item.getDefault_photo());
				title.setText(item.getName());
				/* tags for detect single element click */
				convertView.setTag(item);
			}
        }else if (idItems>=0 && groupPosition== idItems){
			convertView = mLayoutInflater.inflate(R.layout.item_details_related_listrow, parent, false);
			TypefacedTextView title = (TypefacedTextView) convertView.findViewById(R.id.row_title);
			ResOvalImageView bg = (ResOvalImageView) convertView.findViewById(R.id.row_background);
			bg.drawStroke(this.strokeColor, this.strokeWidth);

			ItemInfoEntity item = itemEntity.getChildren().get(childPosition);
			bg.setImageSquare(item.getImage());
			title.setText(item.getName());
			/* tags for detect single element click */
			convertView.setTag(item);

		}else if (idGames>=0 && groupPosition== idGames){
			convertView = mLayoutInflater.inflate(R.layout.item_details_related_listrow, parent, false);
			View image_content = convertView.findViewById(R.id.image_content);
			TypefacedTextView title = (TypefacedTextView) convertView.findViewById(R.id.row_title);
			ResOvalImageView bg = (ResOvalImageView) convertView.findViewById(R.id.row_background);
			int size1 = (puzzleData!= null)?puzzleData.size():0;
			// Games children list puzzles first, then trivia: with 3 puzzles, child 4 is trivia
			// index 1.
			if(childPosition < size1) {
				PuzzleEntity puzzle = puzzleData.get(childPosition);
				title.setText(puzzle.getName());
				if (puzzle.getImage() != null && puzzle.getImage().getSquare() != null) {
					bg.setImageResource(puzzle.getImage().getSquare());
					image_content.setVisibility(View.VISIBLE);
				} else {
					// Without a square image the image frame is hidden and the row shows only the
					// title.
					image_content.setVisibility(View.GONE);
				}
				/* tags for detect single element click */
				convertView.setTag(puzzle);
			}else {
				// trivia rows follow the puzzle rows
				TriviaDetailEntity trivia = triviaData.get(childPosition - size1);
				title.setText(trivia.getName());
				if (trivia.getIntroImage() != null && trivia.getIntroImage().getSquare() != null) {
					bg.setImageResource(trivia.getIntroImage().getSquare());
					image_content.setVisibility(View.VISIBLE);
				} else {
					image_content.setVisibility(View.GONE);
				}
				/* tags for detect single element click */
				convertView.setTag(trivia);
			}

		}else if (groupPosition>= idDescription && groupPosition < idDescription + itemEntity.getDescriptionsEntity().size()){
			convertView = mLayoutInflater.inflate(R.layout.item_details_contentlistview_description, parent, false);
			WebView descriptionView = (WebView)convertView.findViewById(R.id.descriptionContent);
			HtmlHelper.initVebView(descriptionView);
			// Index groupPosition-1 works because descriptions start at group 1, right after the
			// introduction.
			HtmlHelper.addTeamColor(descriptionView, itemEntity.getDescriptionsEntity().get(groupPosition-1).getDescription());
			descriptionView.setWebViewClient(new LocalWebViewClient());

		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// All children report as selectable, including the single WebView child of the
		// introduction and description groups.
		return true;
	}
	
	private class HeaderRow{
		private TextView text;
	}
}
