/*
 * Loads zoo categories either at the top level or as the children of one category. Each set is
 * cached in CategoryEntity under "level=" plus the parent id, where 0 is the top level. needUpdate
 * serves a current cache straight to the listener. Otherwise deserializeResponse sorts the fresh
 * reply, replaces that key's cached rows and delivers the list.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;

import com.syrato.museumibeacon.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class WSZooCategories extends WSBase {

	public interface WSZooCategoriesListResponse {
		public void categoriesListResponse(ArrayList<CategoryEntity> list);
		public void error();
	}

	private WSZooCategoriesListResponse listResponse;
	private long level = 0;

	public WSZooCategories(Context context, WSZooCategoriesListResponse listResponse) {
		super(context, "zoo", "categories", "limit=1000&level=0&" + addAppId());
		this.listResponse = listResponse;
		level = 0;
	}

	public WSZooCategories(Context context, long cat_id, WSZooCategoriesListResponse listResponse) {
		// Child requests carry no app id and use the parent id as their cache level.
		super(context, "zoo", "categories/" + cat_id + "/children", "limit=1000");
		this.listResponse = listResponse;
		this.level = cat_id;
	}

	@Override
	protected boolean needUpdate() {
		boolean result = CategoryEntity.needUpdate("level=" + level);
		if(!result && listResponse != null) {
			// A current cache is delivered from inside the update check itself.
			listResponse.categoriesListResponse(CategoryEntity.read("level=" + level));
		}
		return result;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<CategoryEntity> goodResponse = new ArrayList<CategoryEntity>();
		if(jsonResponse.has("objects")) {
			try {
				jsonArrayResponse = jsonResponse.getJSONArray("objects");
				for(int i=0; i< jsonArrayResponse.length(); i++){
					try {
						goodResponse.add(parseCategoryEntity(jsonArrayResponse.getJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Sorts by sortOrder ascending, then by name, e.g. (2,"B"), (1,"Z"), (2,"A") become Z, A,
		// B.
		Collections.sort(goodResponse, new Comparator<CategoryEntity>() {

			@Override
			public int compare(CategoryEntity arg0, CategoryEntity arg1) {
				int result = 0;
				if(arg0.getSortOrder() != arg1.getSortOrder()) {
					result = arg0.getSortOrder() < arg1.getSortOrder() ? -1 : 1;
				} else {
					result = arg0.getName().compareTo(arg1.getName());
				}
				return result;
			}
		});

		// Old rows for this level are deleted before saving, so a reply without "objects" leaves
		// that level's cache empty.
		CategoryEntity.cleanSQL("level=" + level);
		CategoryEntity.save(goodResponse);

		if (listResponse != null) {
			listResponse.categoriesListResponse(goodResponse);
		}
	}

	@Override
	protected void deserializeError() {
		if(listResponse != null) {
			listResponse.error();
		}
	}
}
