/*
 * Opens cm_profile_entry with an empty intent and checks that its content view holds exactly one
 * layout root and that the title is set.
 */
package com.example.cmgrading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;

import host.Device;

public class CmProfileEntryTest extends AppTest {

    @Test
    public void opensItsLayout() {
        Activity page = Device.open(cm_profile_entry.class, new Intent());
        assertEquals(1, ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount());
        assertEquals("CM Profile Entry", page.getTitle());
    }
}
