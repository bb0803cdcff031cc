import jdg.DrawGraph;

public class NetworkLayout extends DrawGraph{
	public static void main(String[] args) {
		System.out.println("Higher Genus Graph Visualization (Ecole Polytechnique, 2018)");
		// This throws ArrayIndexOutOfBoundsException if no argument is given.
		String graphEncoding = args[0];

		// Degree sum 72, so e = 36, f = 24 and g = 2.
		graphEncoding = "10 bcde,aefdghic,abiehfgd,acgbfihe,adhcigfb,begchjid,bdcfeijh,bgjfcedi,bhdfjgec,fhgi"; 

	}

}
