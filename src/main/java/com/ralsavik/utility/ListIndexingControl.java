/*
 * Builds an index from parallel lists: each distinct type maps to its descriptions in input order,
 * and each description maps to the XML element at the same index in the node list.
 */
package com.ralsavik.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListIndexingControl {

	private ArrayList<String> lhtFIListKey =new ArrayList<String>();
	private Hashtable<String, ArrayList<String>> lhtFIListData;
	private HashMap<String, Element> dataHashMap;
	public ListIndexingControl(ArrayList<String> type, ArrayList<String> description,NodeList nodeLst){
		lhtFIListData=new Hashtable<String, ArrayList<String>>();
		dataHashMap= new HashMap<String, Element>();
		if(!type.isEmpty()){
			for(int i=0;i<type.size();i++){
				String typeValue=type.get(i).toString();
				// Only one-character types are upper-cased, so "a" and "A" share a group but "ab"
				// and "AB" do not.
				if(typeValue.length()==1){
					typeValue=typeValue.toUpperCase();
				}
				String descriptionValue=description.get(i).toString();
				// A repeated description keeps only the last element.
				dataHashMap.put(descriptionValue, (Element) nodeLst.item(i));
				if (lhtFIListKey.contains(typeValue)){
					ArrayList<String> tempArry= lhtFIListData.get(typeValue);
					tempArry.add(descriptionValue);
				}else{
					ArrayList<String> tempArry= new ArrayList<String>();
					tempArry.add(descriptionValue);
					lhtFIListKey.add(typeValue);
					lhtFIListData.put(typeValue, tempArry);
				}
			}
		}
	}

	public ArrayList<String> getHashKeyList(){
		// Sorts the stored list in place, not a copy.
		Collections.sort(lhtFIListKey);
		return lhtFIListKey;
	}
	public Hashtable<String, ArrayList<String>> getHashTableObject(){
		return lhtFIListData;
	}
	public HashMap<String, Element> getDataHashMap(){
		return dataHashMap;
	}
}
