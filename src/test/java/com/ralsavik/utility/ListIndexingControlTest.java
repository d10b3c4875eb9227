package com.ralsavik.utility;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

/** L6: ListIndexingControl. */
public class ListIndexingControlTest {

	@Test
	public void descriptionsAreGroupedUnderSortedTypeKeys() throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<l><i/><i/><i/><i/></l>".getBytes())).getElementsByTagName("i");
		ListIndexingControl control = new ListIndexingControl(
				new java.util.ArrayList<>(Arrays.asList("b", "Apple", "a", "B")),
				new java.util.ArrayList<>(Arrays.asList("Berry", "Apple pie", "Avocado", "Banana")), nodes);

		assertEquals(List.of("A", "Apple", "B"), control.getHashKeyList());
		assertEquals(List.of("Berry", "Banana"), control.getHashTableObject().get("B"));
		assertEquals(List.of("Avocado"), control.getHashTableObject().get("A"));
		assertEquals(nodes.item(3), control.getDataHashMap().get("Banana"));
	}
}
