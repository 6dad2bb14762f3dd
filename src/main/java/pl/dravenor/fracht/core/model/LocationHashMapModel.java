/*
 * Tracks two yes/no flags, favourite and valued, for locations keyed by their id. The setters
 * ignore a null location, and both checks return false for a null location or an id that was never
 * set.
 */
package pl.dravenor.fracht.core.model;

import java.util.HashMap;

public class LocationHashMapModel
{
    private final HashMap<Integer, Boolean> favouriteMap = new HashMap<>();
    private final HashMap<Integer, Boolean> valuedMap = new HashMap<>();

    /**
     * Looks up by id, so two LocationItem objects with the same id share a flag. A stored false
     * and a missing entry both give false.
     */
    public boolean isValued(LocationItem locationItem)
    {
        boolean result = false;
        if (locationItem != null)
        {
            Boolean valued = valuedMap.get(locationItem.getId());
            if (valued != null && valued)
            {
                result = true;
            }
        }

        return result;
    }

    public boolean isFavouirte(LocationItem locationItem)
    {
        boolean result = false;
        if (locationItem != null)
        {
            Boolean favoirted = favouriteMap.get(locationItem.getId());
            if (favoirted != null && favoirted)
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * A later call overwrites the earlier value for the same id, and no entry is ever removed.
     */
    public void setValued(LocationItem locationItem, boolean isValued)
    {
        if (locationItem != null)
        {
            valuedMap.put(locationItem.getId(), isValued);
        }
    }

    public void setFavouirte(LocationItem locationItem, boolean isFavourite)
    {
        if(locationItem != null)
        {
            favouriteMap.put(locationItem.getId(), isFavourite);
        }
    }

    public int countOfFavourite()
    {
        return favouriteMap.size();
    }
}
