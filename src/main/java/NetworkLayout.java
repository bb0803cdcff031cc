import jdg.DrawGraph;

public class NetworkLayout extends DrawGraph{
	public static void main(String[] args) {
		System.out.println("Higher Genus Graph Visualization (Ecole Polytechnique, 2018)");
		// The encoding given as the first argument; with none, the genus-2 example below.
		String graphEncoding = args.length > 0 ? args[0] : null;

		// Degree sum 72, so e = 36, f = 24 and g = 2.
		if (graphEncoding == null)
			graphEncoding = "10 bcde,aefdghic,abiehfgd,acgbfihe,adhcigfb,begchjid,bdcfeijh,bgjfcedi,bhdfjgec,fhgi"; 

	}

}
