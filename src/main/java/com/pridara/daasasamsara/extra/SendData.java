/*
 * Declares one callback, sabhe, through which an implementer receives two string lists.
 */
package com.pridara.daasasamsara.extra;

import java.util.ArrayList;

public interface SendData {
    void sabhe(ArrayList<String> name, ArrayList<String> pic);
}
