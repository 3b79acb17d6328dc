/*
 * Looks up Android resource ids by name for the book's 22 pages and keeps them in static lists and
 * arrays, next to three parallel six-entry tables of book titles, descriptions and package names.
 * Every lookup goes through getResourceId, which resolves a name against ScreenHelper.appContext.
 * The loaders also store counts on ScreenHelper that later calls read: setPageBackground and
 * loadFlowPageIds both depend on pageCount, so loadPageBgIds has to run first. The flow-page and
 * icon loaders fill and return the same static arrays on every call, so a later call overwrites
 * what an earlier caller holds.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;

import java.util.ArrayList;

public final class PageResources {
    /**
     * Holds the id from the most recent lookup.
     */
    private static int lastResourceId = 0;

    
    /**
     * Each load call starts a new list, so a caller keeps the ids of its own mode and language.
     */
    private static ArrayList pageIds = new ArrayList();
    /**
     * Text animation ids, one per page, rebuilt by each loadPageAnimIds call.
     */
    private static ArrayList animIds = new ArrayList();
    /**
     * 21 slots, one per flow page, filled by loadFlowPageIds.
     */
    private static Integer flowPageIds[] = new Integer[21];
    /**
     * Six slots, one per icon; its length also sets ScreenHelper.iconCount.
     */
    private static Integer iconIds[] = new Integer[6];

    /**
     * Index i in bookTitles, bookDescriptions and bookPackageNames describes the same book, so the
     * three arrays must keep the same order and length.
     */
    public static String  bookTitles[] = {
    									"iReading-The Emperor's New Clothes", 
    									"iReading-The Ugly Duckling", 
    									"iReading-The Adventures of Pinocchio", 
    									"iReading-The Little Mermaid",
    									"iReading-The Fisherman and the Golden Fish",
    									"iReading-Peter Pan"
    									};
    public static String  bookDescriptions[] = {
										"Many years ago there was an Emperor so exceedingly fond of new clothes that he spent all his money on being well dressed. He did not care for his soldiers and people, except to show off his new clothes. One day two swindlers came to the palace.They let it be known they were weavers, and they said they could weave the most magnificent fabrics imaginable. They said that the colors and patterns were not only uncommonly fine, but that the clothes made of such cloth were invisible to any man who was stupid or unfit for his post\u2026",
										"This is a very classic fairy tale. The story tells of a homely little duck born in a farm who suffers abuse from his neighbors until, much to his delight and to the surprise of others, he matures into a graceful swan, the most beautiful bird of all.",
										"The Adventures of Pinocchio is a story about an animated puppet, talking crickets, boys who turn into mules.",
										"The Little Mermaid is a fairy tale by the Danish poet and author Hans Christian Andersen about a young mermaid willing to give up her life in the sea and her identity as a mermaid to gain a human soul and the love of a human prince.",
										"There once was an old man and his wife. They lived on the shore of the deep blue ocean in a tiny shack for thirty-three summers and winters. One day, the fisherman cast his net into the ocean and he landed one fish.This was no common fish though. It was a fish of pure gold with golden light shining from it. It was amazingly beautiful! Even more surprising is the fish start to speak like regular person...",
										"In stifling Edwardian London, Wendy Darling mesmerizes her brothers every night with bedtime tales.The children become the heroes of an even greater story, when Peter Pan flies into their nursery one night and leads them over moonlit rooftops through a galaxy of stars and to the lush jungles of Neverland. Wendy and her brothers join Peter and the Lost Boys in an exhilarating life--free of grown-up rules--while also facing the inevitable showdown with Hook and his bloodthirsty pirates."
										};
    
    public static String  bookPackageNames[] = {
										"theemperorsnewclothes",
										"theuglyducking", 
										"theadventuresofpinocchio", 
										"thelittlemermaid",
										"thefishermanandthegoldenfish",
										"peterpan"
	};

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so a missing resource
     * shows up as a 0 entry instead of being skipped.
     */
    private static int getResourceId(String res_name, String res_type)
    {
        lastResourceId = ScreenHelper.appContext.getResources().getIdentifier(res_name, res_type, ScreenHelper.appContext.getPackageName());
        return lastResourceId;
    }

    
    /**
     * 获取页面背景ID
     * @return [ArrayList]
     */
    public static ArrayList loadPageBgIds() {
        // ScreenHelper.pageCount holds the page count, 22, and setPageBackground reads
        // it later.
        ScreenHelper.pageCount = 22;
        // A fresh list each call, so calling twice still yields 22 entries, not 44.
        pageIds = new ArrayList();
        for (int i = 1; i <= ScreenHelper.pageCount; i++) {
    	    // Example: i = 1 looks up drawable page_1_bg; the list ends with 22 entries, with page
    	    // n at index n - 1.
    	    pageIds.add(Integer.valueOf(getResourceId("page_" + i + "_bg", "drawable")));

        }
        return pageIds;
    }
    
    
    /**
     * 获取页面动画ID
     * @return [ArrayList]
     */
    public static ArrayList loadPageAnimIds( int mode_for_animIds) {
    	
        // textPageCount holds the count of animation pages, 22. Modes other than 4 or 5, and
        // languages other than 1, 2 or 3, add nothing.
        ScreenHelper.textPageCount = 22;
        animIds = new ArrayList();
        // Mode 4 uses the _text_0 animation for every page. The language picks the suffix: 1 gives
        // _en_anim, 2 gives _sn_anim, 3 gives _cn_anim.
        if (4 == mode_for_animIds)
        {
        	
        	if(PreferenceStore.getPreferenceInt("language") == 1 ){
            	//English
        		 for (int i = 1; i <= ScreenHelper.textPageCount; i++) {
                     animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_en_anim", "anim")));
                 }
        	}else if (PreferenceStore.getPreferenceInt("language") == 2) {
        		for (int i = 1; i <= ScreenHelper.textPageCount; i++) {
                    animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_sn_anim", "anim")));
                }
        		 
        	}else if (PreferenceStore.getPreferenceInt("language") == 3) {
        		//Chinese
        		for (int i = 1; i <= ScreenHelper.textPageCount; i++) {
                    animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_cn_anim", "anim")));
                }

        	}
             
        }
        else if (5 == mode_for_animIds) 
        {

        	// Mode 5 differs from mode 4 only on page 1, which takes the _text_1 variant. Example:
        	// language 3, i = 1 gives page_1_text_1_cn_anim, and i = 2 gives
        	// page_2_text_0_cn_anim.
        	if(PreferenceStore.getPreferenceInt("language") == 1 ){
            	//English
        		for (int i = 1; i <= ScreenHelper.textPageCount; i++) {

        	        if (1 == i) {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_1" + "_en_anim", "anim")));
        	        } else {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_en_anim", "anim")));
        	        }
        	    }
        	} else if (PreferenceStore.getPreferenceInt("language") == 2) {
        		for (int i = 1; i <= ScreenHelper.textPageCount; i++) {
        			
        	        if (1 == i) {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_1" + "_sn_anim", "anim")));
        	        } else {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_sn_anim", "anim")));
        	        }
        	    }	
        	} else if (PreferenceStore.getPreferenceInt("language") == 3) {
        		//Chinese
        		for (int i = 1; i <= ScreenHelper.textPageCount; i++) {
        			
        	        if (1 == i) {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_1" + "_cn_anim", "anim")));
        	        } else {
        	        	animIds.add(Integer.valueOf(getResourceId("page_" + i + "_text_0" + "_cn_anim", "anim")));
        	        }
        	    }

        	} 
        }
        
        return animIds;
    }

    /**
     * 动态替换页面背景
     * @param mode
     * @param page
     * @param view
     */
    public static void setPageBackground(int mode, int page, View view) {
        int target_page;
        // Modes other than 1, 2 and 3, and negative pages, leave the view's background as it was.
        if (page < ScreenHelper.pageCount) {
            // Each loop only searches for an i equal to page, so with pageCount 22 mode 1 covers
            // pages 0 to 21, mode 2 pages 1 to 21, and mode 3 pages 0 to 20.
            if (1 == mode) {
            	// 前向前翻动画模式----加载页面背景
                for (int i = ScreenHelper.pageCount - 1; i >= 0; i--) {
                    if (page == i) {
                        target_page = page + 1;
                        // Example: page 5 in mode 1 sets page_6_bg.
                        view.setBackgroundResource(getResourceId("page_" + target_page + "_bg", "drawable"));
                    }
                }
               
            } else if (2 == mode) {
            	//前向后翻动画模式----加载页面背景
            	for (int i = ScreenHelper.pageCount - 1; i > 0; i--) {
                    if (page == i) {
                        target_page = page;
                        // Example: page 5 in mode 2 sets page_5_bg; page 0 matches no i and
                        // changes nothing.
                        view.setBackgroundResource(getResourceId("page_" + target_page + "_bg", "drawable"));
                    }
                }
            
            } else if (3 == mode) {
            	// 页面跳转动画模式----加载页面背景
            	for (int i = ScreenHelper.pageCount - 2; i >= 0; i--) {
                    if (page == i) {
                        target_page = page + 2;
                        // Example: page 5 in mode 3 sets page_7_bg; page 21 matches no i, which
                        // keeps the target at or below page_22_bg.
                        view.setBackgroundResource(getResourceId("page_" + target_page + "_bg", "drawable"));
                    }
                }
            
            }
        }
    }

    public static Integer[] loadFlowPageIds() {
    	// flowPageCount is set to pageCount - 1, which is 21 after loadPageBgIds and matches the
    	// 21-slot array. If pageCount is larger when this runs, the loop goes past the array's
    	// end.
    	ScreenHelper.flowPageCount = ScreenHelper.pageCount - 1;
        for (int i = 0; i < ScreenHelper.flowPageCount; i++) {
    	    // Example: i = 0 fills slot 0 with drawable flowpage1, so slot n holds flowpage(n +
    	    // 1).
    	    flowPageIds[i] = getResourceId("flowpage" + (i + 1), "drawable");

        }
        return flowPageIds;
    }
    
    public static Integer[] loadIconIds() {
    	// iconCount records the number of icons, 6.
    	ScreenHelper.iconCount = iconIds.length;
        for (int i = 0; i < iconIds.length; i++) {
    	    // Example: slot 0 gets icon_1 and slot 5 gets icon_6.
    	    iconIds[i] = getResourceId("icon_" + (i + 1), "drawable");

        }
        return iconIds;
    }
}
