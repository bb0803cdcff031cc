import tc.TC;

/**
 * Brute-force search over edge orientations: each method walks the numbers 0 to 2^E - 1 and passes
 * each one to Orientation.setOrientation, so the cost doubles with every extra edge.
 */
public class BruteForceHigherGenusGenerator {
	
	/**
	 * Checks and counts all toroidal 3-orientations (including Schnyder woods)
	 */
	public static int countThreeOrientations(Map map, int verbosity) {
		
		//counting the number of valid orientations
		int countThreeOrientations = 0;
		
		if (verbosity>0)
			System.out.print("Counting the number of toroidal 3-orientations...");
		
		// On a torus Euler's formula gives n - e + f = 0, and a triangulation has 3f = 2e, so e =
		// 3n. For n = 10 that is 30 edges and 2^30 orientations to test.
		if(map.E != 3*map.size()) {
			System.out.println("Warning: the input map is not toroidal");
			return 0;
		}
		
		Orientation or = new Orientation(0, map);
	
		int numberOfVertices = map.size();
		
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;

		// Java uses only the low six bits of a long shift count, so E must be at most 62 for the
		// bound to be 2^E. E = 63 gives a negative bound and no iterations; E = 64 gives a bound
		// of 1.
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {
			
			// orsum starts at 0 and only grows below a positive bound, so this throws only if the
			// counter overflows.
			if(orsum<0) throw new Error ("error: wrong orientation");
			
			or.setOrientation(orsum);
			//counting the number of valid 3-orientations
			boolean isToroidalThreeOr = or.isToroidal3Orientation();

			if (isToroidalThreeOr) {

				countThreeOrientations++;
			}
		}

		if (verbosity>0)
			System.out.println("done. (" + countThreeOrientations 
					+ " toroidal 3-orientations)");
		
		return countThreeOrientations;
	}
	
	/**
	 * Counts all 3-orientations with no sinks and the Schnyder woods among them
	 */
	public static int countSchnyderWoods(Map map, int verbosity) {
		
		//counting the number of valid orientations
		int countSW = 0;
		
		if (verbosity>0)
			System.out.print("Counting the number of Scnhyder woods (slow for n>9)...");
		
		// There is no e = 3n check here, unlike countThreeOrientations, so any map is enumerated.
		Orientation or = new Orientation(0, map);
	
		// This counts every 3-orientation with no sinks, not only Schnyder woods; only countSW is
		// returned.
		long numberOfSW = 0;
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;
		
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {
			
			// Orientations rejected by checkFirstEdges are skipped before setOrientation, so every
			// printed total covers only those that pass it.
			if(or.checkFirstEdges(orsum)) {
				or.setOrientation(orsum);
				//counting the number of valid 3-orientations
				boolean is3O = or.is3OrientationwithNoSinks();
	
				if (is3O) {
					//counting the 3-orientations with no sinks
					numberOfSW++;
					boolean isSW = or.isSchnyderWood(); 
	
					if (isSW) {
						countSW++;
						
					}
				}
			}
		}
		
		if (verbosity>0)
			System.out.println("done \n(" + numberOfSW + " 3-orientations, " + countSW + " Schnyder woods)");
		
		return countSW;
	}

	/**
	 * Tests the orientations one by one until it finds a Schnyder wood with no sinks
	 * @param map
	 * @param verbosity (not used)
	 * @param print - whether the edge coloring of the Schnyder wood found is printed in console
	 * @return true if a Schnyder wood is found, false otherwise
	 */
	public static boolean findSchnyderWood(Map map, int verbosity, boolean print) {

		Orientation or = new Orientation(0, map);

		boolean hasValidSW = false;
		
		//counting the number of valid orientations
		long countValidOrientations = 0;
		// This counts only orientations that pass checkFirstEdges. It is raised after the
		// Schnyder-wood test, so the count printed on success does not include the orientation
		// that succeeded.
		long countTestedOrientations = 0;
		
		int numberOfVertices = map.size();
		int g = map.genus;
		
		// This is printed to TC whatever the verbosity; verbosity is never read in this method.
		TC.println("n=" + numberOfVertices + ", g=" + g);
		
		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;
		
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			if(or.checkFirstEdges(orsum))
			{
				or.setOrientation(orsum);
				//counting the number of valid 3-orientations
				boolean is3O = or.is3OrientationwithNoSinks();

				if (is3O) {
					countValidOrientations++;

					boolean isSW = or.isSchnyderWood();

					if (isSW) {

						System.out.println("-- The triangulation admits a valid Schnyder wood with no sinks");
						String text = "Tested orientations before halting: " + countTestedOrientations + " - valid 3-orientations found before halting: "
								+ countValidOrientations;
						System.out.println(text);
						TC.println("The triangulation admits a valid Schnyder wood with no sinks");
						if (print)
							or.printEdgeColoring();

						// The coloring goes to TC on every success; print only adds the console
						// output.
						TC.println(or.edgeColoringToString());

						return true;
					}
				}
				//counting the number of tested orientations
				countTestedOrientations++;
			}
		}

		if (!hasValidSW) {
			TC.println("The triangulation DOES NOT admit a valid Schnyder wood with no sinks");
			System.out.println("The triangulation DOES NOT admit a valid Schnyder wood with no sinks");
			
			return false;
		} else { // this else code should NOT be executed
			throw new Error("Error: wrong execution: the function should have stop before");
			
		}
	}

	/**
	 * Checks and counts all crossing and connected Schnyder woods (need to compute the winding number, color connectivity and the 3-cycle property)
	 */
	public static int countCrossingConnectedSchnyderWoods(Map map, int verbosity) {

		//counting the number of valid orientations
		int countSW = 0;
		//counting the number of non-crossing, half-crossing and crossing Schnyder woods
		int countNonCrossing = 0, countHalfCrossing = 0, countCrossing = 0;

		int countCrossingConnected = 0; // crossing and color connected
		int countCrossingConnected3Cycles = 0; // crossing, connected and satisfying the 3-cycle property

		if (verbosity>0)
			System.out.print("Counting the number of crossing and connected Scnhyder woods (slow for n>9)...");

		Orientation or = new Orientation(0, map);

		int numberOfVertices = map.size();
		int g = map.genus;
		
		TC.println("n=" + numberOfVertices + ", g=" + g);
		
		long numberOfOrientationsToTest = 1L<< map.E;
		long numberOfSW = 0;

		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			if(or.checkFirstEdges(orsum))
			{
				or.setOrientation(orsum);
				//counting the number of valid 3-orientations
				boolean is3O = or.is3OrientationwithNoSinks();
				if (is3O) {
					numberOfSW++;

					boolean isSW = or.isSchnyderWood();

					if (isSW) {
						countSW ++;
						
						// Type 0 is non-crossing and 1 is half-crossing; every other value is
						// treated as crossing.
						int crossingType = or.isCrossingSW();
						
						if (crossingType == 0) {
							countNonCrossing++;
						} else if (crossingType == 1) {
							countHalfCrossing++;
						} else {// crossing
							// Crossing woods are also counted as half-crossing, so
							// countHalfCrossing includes countCrossing.
							countHalfCrossing++;
							countCrossing++;
							
							boolean isConnected = or.isSchnyderWoodColorConnected();

							if (isConnected) {
								
								countCrossingConnected ++;
								
								// Winding number and the 3-cycle property are computed only for
								// crossing, color-connected woods, and both must equal 1 for the
								// wood to be counted.
								int winding = or.computeWindingNumber();
								
								int has3Cycles = or.has3CyclesProperty();
								
								if (has3Cycles == 1 && winding == 1) {
									countCrossingConnected3Cycles ++;
								}
							}
						}
					}
				}
			}
		}

		if (verbosity > 0) {
			System.out.println("done");
			String result = numberOfSW + " 3-orientations, " + countSW + " Schnyder woods\n";
			result += countNonCrossing + " non crossing, " + countHalfCrossing + " half-crossing, ";
			result += countCrossing + " crossing, " + countCrossingConnected + " crossing and connected, ";
			result += countCrossingConnected3Cycles + " satysfing 3-cycles condition";
			System.out.println(result);
			TC.println(result);
		}
		// Only the Schnyder wood total is returned; the finer counts appear only in output when
		// verbosity is above 0.
		return countSW;
	}

	
	/**
	 * Checks all orientations until it finds a crossing and connected Schnyder wood
	 * then return true (break the loop)
	 * 
	 */
	public static boolean findCrossingConnectedSchnyderWood(Map map, int verbosity) {

		//counting the number of crossing Schnyder woods
		int countCrossing = 0;
		int countCrossingConnected3Cycles = 0;

		// verbosity controls only this opening message; the result lines and the edge coloring are
		// always printed.
		if (verbosity>0)
			System.out.print("Counting the number of crossing and connected Scnhyder woods (slow for n>9)...");

		Orientation or = new Orientation(0, map);

		long numberOfOrientationsToTest = 1L<< map.E;
		long numberOfSW = 0;

		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			if(or.checkFirstEdges(orsum))
			{
				or.setOrientation(orsum);
				//counting the number of valid 3-orientations
				boolean is3O = or.is3OrientationwithNoSinks();
				if (is3O) {
					numberOfSW++;

					boolean isSW = or.isSchnyderWood();

					if (isSW) {
						
						int crossingType = or.isCrossingSW();

						if (crossingType == 0) {
							// non-crossing: skipped
						} else if (crossingType == 1) {
							// half-crossing: skipped
						} else {// crossing
							countCrossing++;

							boolean isConnected = or.isSchnyderWoodColorConnected();

							if (isConnected) {

								int winding = or.computeWindingNumber();

								int has3Cycles = or.has3CyclesProperty();

								if (has3Cycles == 1 && winding == 1) {
									System.out.println("-- The triangulation admits a crossing and connected Schnyder wood (satisfying the 3-cycle property)");
									// Both counts already include the orientation that succeeded,
									// since they are raised before the tests.
									String text = "Tested 3-orientations before halting: " + numberOfSW + " - crossing Schnyder woods found before halting: "
											+ countCrossing;
									System.out.println(text);
									TC.println("The triangulation admits a crossing and connected Schnyder wood (satisfying the 3-cycle property)");
									or.printEdgeColoring();
									TC.println(or.edgeColoringToString());
									return true;// relevant Schnyder wood found (stop)

								}
							}

						}
					}
				}
			}
		}

		TC.println("The triangulation DOES NOT admit a crossing and connected Schnyder wood (and satisfying the 3-cycle property)");
		System.out.println("The triangulation DOES NOT admit a crossing and connected Schnyder wood (and satisfying the 3-cycle property)");
		
		return false; // No relevant Schnyder wood found
	}

	
	
	/**
	 * 
	 * Checks and counts all toroidal Schnyder woods
	 * 
	 * Same as countThreeOrientations but considering the crossing case (making a search considering winding numbers at the end)
	 */
	public static int enumerateSchnyderWoods(Map map, int verbosity) {

		//counting the number of valid orientations
		int countThreeOrientations = 0, countSW = 0; 
		//counting the number of non-crossing, half-crossing, crossing and connected Schnyder woods and the 3-cycle property
		int countCrossingSW = 0, countCrossingType4SW = 0, countType3 = 0, countCrossingAndConnected = 0, countNonCrossing = 0, countHalfCrossing = 0;

		if (verbosity>0)
			System.out.print("Enumerating toroidal Scnhyder woods...");

		if(map.E != 3*map.size()) {
			System.out.println("Warning: the input map is not toroidal");
			return 0;
		}

		Orientation or = new Orientation(0, map);

		//number of orientations to test: 2^E
		long numberOfOrientationsToTest = 1L<< map.E;

		// There is no checkFirstEdges filter here, so the counts cover all 2^E orientations.
		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			//no need to compute first edges here (pure enumeration)
			if (orsum<0)
				throw new Error("error: wrong orientation");
			{

				or.setOrientation(orsum);
				//counting the number of toroidal 3-orientations
				boolean isToroidal3Orientation = or.isToroidal3Orientation();

				if (isToroidal3Orientation) {
					countThreeOrientations++;

					//checks whether it is a valid Schnyder wood
					boolean isSW = or.isSchnyderWood();
					// -1 means no winding number was computed; it changes only for Schnyder woods.
					int windingResult = -1;

					if (isSW) {
						countSW++;
						int crossingType = or.isCrossingSW();

						windingResult = or.computeWindingNumber();

						if (crossingType == 0) {
							countNonCrossing++;
							// A non-crossing Schnyder wood must have winding number 0. A positive
							// value means the crossing type and the winding number disagree, so
							// enumeration stops with an Error.
							if (windingResult > 0)
								throw new Error("Error: SW not crossing but winding number " + windingResult);
						} else if (crossingType == 1) {
							countHalfCrossing++;

						} else {// crossing

							countHalfCrossing++; // crossing ones are also counted as half-crossing


							if (crossingType > 1) {
								countCrossingSW++;

								//Color connectivity
								if ( or.isSchnyderWoodColorConnected() )
									countCrossingAndConnected ++;

								// Type 3 counts woods that are crossing and color-connected, have
								// the 3-cycle property, and have winding number 1.
								if ( or.has3CyclesProperty() == 1 && windingResult == 1 && or.isSchnyderWoodColorConnected()) {
									countType3++;
								}
							}
						}
					}
				}
			}
		}

		if (verbosity>0) {
			System.out.print( "done"+"\n (" 
					+ countSW 
					+ " Schnyder woods: ");
			System.out.println(countNonCrossing + " non crossing, " + countHalfCrossing + " half-crossing, "+
					 countCrossingSW
					+ " crossing Schnyder woods, " + countCrossingAndConnected + " connected, " + countType3 + " 3-cycle property"
			);
		}
		// This returns the number of toroidal 3-orientations, not the number of Schnyder woods;
		// the latter is only printed.
		return countThreeOrientations;
	}


	
	/**
	 * Checks and searches for the first Schnyder wood of type 'type'
	 * @param map
	 * @param type (value 0, 1, 2 or 4) 
	 * @param verbosity
	 * @return the number (integer) representing the resulting orientation if a Schnyder wood of the given type is found
	 * return -1 if no Schnyder wood is found (0 if the map is not toroidal)
	 */
	public static long findOneSchnyderWoodWithGivenType(Map map, final int type, int verbosity) {

		//counting the number of valid orientations
		int countThreeOrientations = 0, countSW = 0;

		if (verbosity>0)
			System.out.print("Finding a toroidal Scnhyder woods of type " + type + "...");

		if(map.E != 3*map.size()) {
			System.out.println("Warning: the input map is not toroidal");
			return 0;
		}

		Orientation or = new Orientation(0, map);

		long numberOfOrientationsToTest = 1L<< map.E;

		for (long orsum = 0; orsum<numberOfOrientationsToTest; orsum += 1) {

			//no need to compute first edges here (pure enumeration)
			if (orsum<0)
				throw new Error("error: wrong orientation");
			{

				or.setOrientation(orsum);
				//counting the number of toroidal 3-orientations
				boolean isToroidal3Orientation = or.isToroidal3Orientation();

				if (isToroidal3Orientation) {
					countThreeOrientations++;

					//checks whether it is a valid Schnyder wood
					boolean isSW = or.isSchnyderWood();

					if (isSW) {
						countSW++;

						// The type must match exactly. Asking for 2 does not return a type 4 wood,
						// although other methods here treat both as crossing.
						int t = or.isCrossingSW(); // type t

						if (t == type) {
							System.out.println("done");
							if (type == 0)
								System.out.println("non-crossing Schnyder wood found: ");
							else if (type == 1)
								System.out.println("half-crossing Schnyder wood found: ");
							else if (type == 2)
								System.out.println("crossing Schnyder wood found: ");
							else if(type == 4)
								System.out.println("type 4 Schnyder wood found: ");
							
							or.printEdgeColoring();
							// The first match in increasing orientation order is returned, so
							// repeated calls on the same map give the same result.
							return or.o;
						}

					}
				}
			}
		}

		// -1 is returned only after all 2^E orientations have been tried.
		System.out.print("\t --- Schnyder wood NOT found ---");
		return -1;
	}

}
