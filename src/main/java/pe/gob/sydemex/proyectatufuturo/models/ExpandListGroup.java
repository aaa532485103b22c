package pe.gob.sydemex.proyectatufuturo.models;

import java.util.ArrayList;

/**
 * One group of the home list: its name, its description and its child rows.
 */
public class ExpandListGroup {
    private String name;
    private String description;
    private ArrayList<ExpandListChild> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ExpandListChild> getItems() {
        return items;
    }

    public void setItems(ArrayList<ExpandListChild> items) {
        this.items = items;
    }
}
