import tc.TC;

/**
 * Each method here tries all 2^E orientations, with the same bound on E as in
 * BruteForceHigherGenusGenerator.
 */
@Deprecated
public class GeneratorHigherGenusSW {
	
	/**
	 * 
	 * @param map: the input map (toroidal triangulation)
	 * 
	 * @param verbosity: verbosity level for displaying text in console
	 * - 0: silent mode (nothing displayed in console)
	 * - 1 or more: progress messages displayed in console
	 * 
	 * @return the number of valid toroidal 3-orientations (whether or not Schnyder woods)
	 * 
	 */
	public static int countToroidal3Orientation(Map map, int verbosity) {
		
		//counting the number of valid orientations
		int countT3Or = 0;
		
		if (verbosity>0)
			System.out.print("Counting the number of toroidal 3-orientations...");
		
		if(map.E != 3*map.size()) {
			System.out.println("Warning: the input map is not toroidal");
			return 0;
		}
		
		Orientation or = new Orientation(0, map);
	
		int numberOfVertices = map.size();
		
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;
		
		// There is no checkFirstEdges filter, so every orientation is set and tested.
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {
			
			//no need to compute first edges here (pure enumeration)
			if (orsum < 0)
				throw new Error("error: wrong orientation");
			{
				or.setOrientation(orsum);
				//counting the number of toroidal 3-orientations
				boolean isToroidal3Orientation = or.isToroidal3Orientation();

				if (isToroidal3Orientation) {
					
					countT3Or++;
					
				}
			}
		}

		if (verbosity>0)
			System.out.println("done. (" + countT3Or 
					+ " toroidal 3-orientations)");
		
		return countT3Or;
	}
	
	/**
	 * Checks and counts all toroidal 3-orientations (including Schnyder woods)
	 */
	public static int countToroidalSchnyderWoods(Map map, int verbosity) {
		
		//counting the number of valid orientations
		int countT3Or = 0, countSW = 0, countCrossingSW = 0, countCrossingType4SW = 0; 
		
		if (verbosity>0)
			System.out.print("Counting the number of toroidal Scnhyder woods...");
		
		if(map.E != 3*map.size()) {
			System.out.println("Warning: the input map is not toroidal");
			return 0;
		}
		
		Orientation or = new Orientation(0, map);
	
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;
		
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {
			
			//no need to compute first edges here (pure enumeration)
			if (orsum < 0)
				throw new Error("error: wrong orientation");
			{
				or.setOrientation(orsum);
				//counting the number of toroidal 3-orientations
				boolean isToroidal3Orientation = or.isToroidal3Orientation();

				if (isToroidal3Orientation) {
					
					countT3Or++;
					//checks whether it is a valid Schnyder wood
					boolean isSW = or.isSchnyderWood();
					if (isSW) {
						countSW++;
						int crossingType = or.isCrossingSW();
						
						// A type 4 wood passes both tests, so it is counted among the crossing
						// ones and again in countCrossingType4SW.
						if (crossingType > 1) {
							countCrossingSW++;
						}

						if (crossingType == 4) {
							countCrossingType4SW++;
						}
					}
				}
			}
		}

		if (verbosity>0) {
			System.out.println("done. (" + countT3Or 
					+ " toroidal 3-orientations, " 
					+ countSW 
					+ " Schnyder woods)");
			System.out.println(countCrossingSW + " crossing Schnyder woods, " + countCrossingType4SW + " type 4 SW");
		}
		// This returns the 3-orientation count; the Schnyder-wood counts are only printed.
		return countT3Or;
	}
	
	

	/**
	 * Counts the 3-orientations with no sinks and the color connected Schnyder woods among them
	 * @param map
	 * @param allSW - whether all orientations are enumerated (otherwise it stops at the first Schnyder wood found)
	 * @param verbosity - the orientations found are printed in console if greater than 0
	 * @return true
	 */
	@SuppressWarnings("unused")
	public static boolean checkExistenceSW(Map map, boolean allSW, int verbosity) {

		// There is no e = 3n check here. Sink-free 3-orientations are tested only for color
		// connectivity, not with isSchnyderWood.
		Orientation or = new Orientation(0, map);


		boolean hasValidSW = false;
		
		//counting the number of valid orientations
		int numberOfValidOr = 0, numberOfValidSW = 0;
		
		int numberOfVertices = map.size();
		
		long nonValidSW = 0;
		
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;
		
		long orsum = 0;
		
		for (orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			//No need to check first edges here (pure enumeration)
			if (orsum<0)
			{
				throw new Error ("error: wrong orientation");
			}
			else
			{
				or.setOrientation(orsum);
				//counting the number of valid 3-orientations
				boolean is3O = or.is3OrientationwithNoSinks();
				if (is3O)
				{
					numberOfValidOr++;
					//Computes Schnyder wood validity (color connectivity)
					boolean isSW = or.isSchnyderWoodColorConnected();
					hasValidSW  = hasValidSW || isSW; //computes the or of previous and current value

					if (isSW) {
						// numberOfValidOr already includes the current orientation when this is
						// printed.
						TC.println("the triangulation admits a valid Schnyder Wood (" + numberOfValidOr + " 3-orientations tested)");
						TC.println("----------");
						if (verbosity > 0)
							or.printOrientation();
					
						numberOfValidSW ++;

						// With allSW false the search stops at the first color-connected
						// orientation.
						if (!allSW) {
							System.out.println("\t--- Valid 3-orientation yielding a NON valid Schnyder wood ---");
							if (verbosity > 0)
								or.printOrientation();

							return true;
						}
					}
					else {
						nonValidSW = or.o;
					}
				}
			}

		}

		if (!hasValidSW) {
			TC.println("the triangulation does NOT admit a valid Schnyder Wood");
		}
		
		TC.print("Number of valid 3-orientations: " + numberOfValidOr);
		TC.println(" (over " + numberOfOrientationsToTest + " orientations)");
		TC.println("----------");
		System.out.println("Number of valid Schnyder woods: " + numberOfValidSW);
		System.out.println("Number of valid 3-orientations: " + numberOfValidOr);
		System.out.println("Total number of edge orientations: " + numberOfOrientationsToTest);

		return true;

	}
	
	
	/**
	 * 
	 * @param encoding
	 * @param allSW - whether all orientations are enumerated by checkExistenceSW
	 */
	public static boolean checkTriangulation(final String encoding, final boolean allSW) {

		TC.println("Triangulation: "+ encoding);
		System.out.println("Triangulation: "+ encoding);

		//Create the map object for faster computation (global and instance variables acces)
		Map map = new Map(encoding);

		// Counting runs first over all 2^E orientations; the existence check then makes a second
		// full pass.
		countToroidalSchnyderWoods(map, 1);
		// checkExistenceSW returns true whenever it returns, so the outcome appears only in the TC
		// and console output.
		boolean result = checkExistenceSW(map, allSW, 0);

		return result;
	}

}
