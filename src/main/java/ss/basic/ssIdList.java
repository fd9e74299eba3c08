package ss.basic;

import java.util.Vector;

public class ssIdList
{
	protected Vector ids;

	public ssIdList()
	{
		// Starts with room for 10 ids and grows by 10.
		ids = new Vector(10,10);
	}

	public void addId(int id)
	{
		ids.addElement(new Integer(id));
	}

	public void deleteAllIds()
	{
		ids.removeAllElements();
	}

	public void deleteId(int id)
	{
		// Removes only the first match; repeated ids need repeated calls.
		ids.removeElement(new Integer(id));
	}

	public int getId(int i)
	{
		return ((Integer)ids.elementAt(i)).intValue();
	}

	public int getNumberOfIds()
	{
		return ids.size();
	}

	/**
	 * Keeps only ids also present in ids1; kept ids stay in their order.
	 */
	public void intersectWith(ssIdList ids1)
	{
		// repeat the pass once per original id, since deleting while scanning skips entries
		int numberOfIds = getNumberOfIds();
		for (int j = 0; j < numberOfIds; j++)
		{
			for (int k = 0; k < getNumberOfIds(); k++)
			{
				int id = getId(k);
				if (!ids1.isId(id)) // if the node is not in the set, remove it from the list
				{
					deleteId(id);
				}
			}
		}
	}

	public boolean isId(int id)
	{
		return ids.contains(new Integer(id));
	}


}
